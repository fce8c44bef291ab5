final class NoiseGenerator {
	static int heightAt(int arg0, int arg1, int arg2) {
		return 0;
	}
}
