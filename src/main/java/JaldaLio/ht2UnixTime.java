package JaldaLio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Timing and random helpers: the measured frame rate, random numbers and a shuffled custom
 * sequence of numbers.
 */
public class ht2UnixTime {
	private static final Random mRandom = new Random();

	private static long mFrameTime = 0;

	private static final ArrayList<Integer> mSequence = new ArrayList<Integer>();
	private static int mSequenceIndex = 0;

	/**
	 * Frames per second from the time since the previous call, rounded, so it is meant to be
	 * called once a frame. Returns 0 on the first call, when there is no previous one.
	 */
	public static int HT_UT_FPS() {
		long now = System.nanoTime();
		long elapsed = now - mFrameTime;
		boolean known = mFrameTime != 0;
		mFrameTime = now;
		return known && elapsed > 0 ? (int) Math.round(1000000000.0 / elapsed) : 0;
	}

	/**
	 * A random number from min to max, both included.
	 */
	public static int HT_UT_Random(int min, int max) {
		return min + mRandom.nextInt(max - min + 1);
	}

	/**
	 * Empties the custom sequence.
	 */
	public static void HT_UT_CustomSequenceClean() {
		mSequence.clear();
		mSequenceIndex = 0;
	}

	/**
	 * Appends a number to the custom sequence.
	 */
	public static void HT_UT_CustomSequenceAddNum(int num) {
		mSequence.add(num);
	}

	/**
	 * Shuffles the numbers added so far and starts reading from the first of them.
	 */
	public static void HT_UT_CustomSequence() {
		Collections.shuffle(mSequence, mRandom);
		mSequenceIndex = 0;
	}

	/**
	 * Returns 1 when no number is left to read, otherwise 0.
	 */
	public static int HT_UT_CustomSequenceIsEOF() {
		return (mSequenceIndex >= mSequence.size()) ? 1 : 0;
	}

	/**
	 * Returns the next number of the sequence and moves past it. At the end it returns -1, so
	 * check HT_UT_CustomSequenceIsEOF first.
	 */
	public static int HT_UT_CustomSequenceMoveToNext() {
		if (mSequenceIndex >= mSequence.size()) {
			return -1;
		}
		return mSequence.get(mSequenceIndex++);
	}
}
