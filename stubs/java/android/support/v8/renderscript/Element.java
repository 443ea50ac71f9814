// Stand-in for the support RenderScript Element: only RGBA 8888 pixels are used.
package android.support.v8.renderscript;

public class Element {

	private Element() {
	}

	public static Element U8_4(RenderScript rs) {
		return new Element();
	}
}
