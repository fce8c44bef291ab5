final class se {
	static boolean Y;
	static int Z;
	static ModelCache kb = new ModelCache();
	static int ob;
}
