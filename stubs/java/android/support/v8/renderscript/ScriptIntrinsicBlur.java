// Stand-in for the support RenderScript ScriptIntrinsicBlur: a box blur in plain Java, one horizontal and one vertical pass.
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

	private float radius = 5f;
	private Allocation input;

	private ScriptIntrinsicBlur() {
	}

	public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
		return new ScriptIntrinsicBlur();
	}

	public void setRadius(float radius) {
		// Any radius is accepted here; the real setRadius throws unless it is above 0 and at most
		// 25.
		this.radius = radius;
	}

	public void setInput(Allocation input) {
		this.input = input;
	}

	public void forEach(Allocation output) {
		int r = Math.round(radius);
		int[] tmp = new int[input.pixels.length];
		blur(input.pixels, tmp, input.width, input.height, 1, input.width, r);
		blur(tmp, output.pixels, input.height, input.width, input.width, 1, r);
	}

	/** Averages each channel over 2r+1 neighbours along lines of n pixels (step apart), lines being stride apart. */
	private static void blur(int[] src, int[] dst, int n, int lines, int step, int stride, int r) {
		for (int line = 0; line < lines; line++) {
			int base = line * stride;
			for (int i = 0; i < n; i++) {
				int from = Math.max(0, i - r), to = Math.min(n - 1, i + r), count = to - from + 1;
				int a = 0, red = 0, g = 0, b = 0;
				for (int j = from; j <= to; j++) {
					int p = src[base + j * step];
					a += p >>> 24;
					red += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				dst[base + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
	}
}
