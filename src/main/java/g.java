/**
 * Holds twenty-five static int fields and no methods, so any state here is shared by every caller.
 */
final class g {
	static int B;
	static int E;
	static int G;
	static int I;
	static int K;
	static int O;
	static int P;
	static int Q;
	static int S;
	static int V;
	static int Z;
	static int a;
	static int d_2;
	static int e_2;
	static int h;
	static int k_2;
	static int m;
	static int o;
	static int p;
	static int q;
	static int s;
	static int u_2;
	static int v;
	static int w;
	static int y;
}
