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

	private static boolean mHasFrameTime = false;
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
		boolean known = mHasFrameTime;
		mHasFrameTime = true;
		mFrameTime = now;
		if (!known || elapsed <= 0) {
			return 0;
		}
		return (int) Math.round(1000000000.0 / elapsed);
	}

	/**
	 * A random number from min to max, both included. The ends may be given in either order.
	 */
	public static int HT_UT_Random(int min, int max) {
		if (max < min) {
			int temp = min;
			min = max;
			max = temp;
		}
		long range = (long) max - min + 1;
		if (range <= Integer.MAX_VALUE) {
			return min + mRandom.nextInt((int) range);
		}
		// The range does not fit in an int, so draw until a number falls inside it.
		int value;
		do {
			value = mRandom.nextInt();
		} while (value < min || value > max);
		return value;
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
