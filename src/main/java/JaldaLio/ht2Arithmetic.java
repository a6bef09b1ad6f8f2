package JaldaLio;

/**
 * Small geometry and number helpers.
 */
public class ht2Arithmetic {
	/**
	 * True when (x, y) lies in the width by height rectangle centred on (centerX, centerY). Points
	 * on the edges count as inside.
	 */
	public static boolean HT_AC_RectHitsPoint(float centerX, float centerY, float width, float height, float x, float y) {
		float halfWidth = width * 0.5f;
		float halfHeight = height * 0.5f;
		return x >= centerX - halfWidth && x <= centerX + halfWidth
				&& y >= centerY - halfHeight && y <= centerY + halfHeight;
	}

	/**
	 * The number of decimal digits of value added to n; with n 0 it is the plain count, e.g. 5 for
	 * 12345. 0 has one digit and the sign is not counted.
	 */
	public static int HT_AC_NumberUnit(long value, int n) {
		int count = n + 1;
		for (long rest = value / 10; rest != 0; rest /= 10) {
			count++;
		}
		return count;
	}
}
