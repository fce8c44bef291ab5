// A plain stand-in for the renderer's triangle filling, which no file holds: it fills a projected
// triangle with one flat colour into the 2D raster (Canvas3.pixels, within its clip bounds), row
// by row. A pixel row y is filled where yTop <= y < yBottom, and a pixel x where xLeft <= x <
// xRight on that row, so two triangles that share an edge never fill the same pixel twice.
final class TriangleFill {
	static void fill(int xA, int yA, int xB, int yB, int xC, int yC, int colour) {
		if (yB < yA) {
			int x = xA;
			int y = yA;
			xA = xB;
			yA = yB;
			xB = x;
			yB = y;
		}
		if (yC < yA) {
			int x = xA;
			int y = yA;
			xA = xC;
			yA = yC;
			xC = x;
			yC = y;
		}
		if (yC < yB) {
			int x = xB;
			int y = yB;
			xB = xC;
			yB = yC;
			xC = x;
			yC = y;
		}
		int top = Math.max(yA, Canvas3.clipTop);
		int bottom = Math.min(yC, Canvas3.clipBottom);
		for (int y = top; y < bottom; y++) {
			// The long edge runs from A to C, the short ones from A to B and from B to C.
			double longX = xA + (double) (xC - xA) * (y - yA) / (yC - yA);
			double shortX = y < yB ? xA + (double) (xB - xA) * (y - yA) / (yB - yA) : xB + (double) (xC - xB) * (y - yB) / (yC - yB);
			int left = Math.max((int) Math.ceil(Math.min(longX, shortX)), Canvas3.clipLeft);
			int right = Math.min((int) Math.ceil(Math.max(longX, shortX)), Canvas3.clipRight);
			int index = y * Canvas3.width;
			for (int x = left; x < right; x++) {
				Canvas3.pixels[index + x] = colour;
			}
		}
	}
}
