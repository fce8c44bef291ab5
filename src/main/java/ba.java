/**
 * Thirteen static int fields, none initialized here, so every one starts at zero.
 */
final class ba {
	static int Ac;
	static int Bc;
	static int Dc;
	static int Fb;
	static int Nb;
	static int Rb;
	static int fc_2;
	static int mc_2;
	static int rc;
	static int sb_2;
	static int uc_2;
	static int yc;
	static int zb;
}
