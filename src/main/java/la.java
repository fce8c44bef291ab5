final class la {
	// The options of the other players' menus, by slot (the player-option packet, Input).
	static u[] playerOptions = new u[5];
	static int b_2;
	static int c_2;
	static int e;
	static int f;
	static int g;
	static int h_2;
	static int j_2;
	static int k_2;
	static int l_2;
	static int m;
	static int n_2;
	static int o_2;
	static int r_2;
	static int s_2;
	static int t_2;
}
