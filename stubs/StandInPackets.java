/**
 * The sizes of the packets the client sends, by opcode, by which the stand-in server (not the
 * real server) reads them: a fixed size, or -1 where a size byte follows the opcode. They are the
 * byte counts that the client's beginPacket call sites write; the variable ones (the walks, chat,
 * private message, prompt texts, mouse samples and the reflection reply) write a 0 after the
 * opcode and patch it with writeByteAt, or write the count first. No client packet has a size
 * short. These opcodes are another numbering than the client's incoming table (Input.packetSizes).
 */
final class StandInPackets {
	static final int[] sizes = new int[256];

	static {
		sizes[1] = 4;
		sizes[4] = 2;
		sizes[6] = 8;
		sizes[10] = 0;
		sizes[24] = 6;
		sizes[34] = 9;
		sizes[36] = 12;
		sizes[37] = 3;
		sizes[41] = -1;
		sizes[45] = 10;
		sizes[47] = -1;
		sizes[50] = 2;
		sizes[57] = 8;
		sizes[58] = 8;
		sizes[59] = 2;
		sizes[62] = -1;
		sizes[69] = -1;
		sizes[75] = 8;
		sizes[80] = 14;
		sizes[81] = 2;
		sizes[84] = 8;
		sizes[89] = 6;
		sizes[90] = 12;
		sizes[91] = -1;
		sizes[93] = 8;
		sizes[94] = 14;
		sizes[95] = 8;
		sizes[96] = 1;
		sizes[97] = 2;
		sizes[ActionGuard.APPEARANCE] = 13;
		sizes[EntityRenderer.CONTINUE] = 6;
		sizes[IconSet.WIDGET_OPTION] = 7;
		sizes[103] = 2;
		sizes[108] = -1;
		sizes[111] = 6;
		sizes[115] = 6;
		sizes[119] = 0;
		sizes[123] = 8;
		sizes[124] = 6;
		sizes[126] = 2;
		sizes[131] = 12;
		sizes[134] = 8;
		sizes[138] = 6;
		sizes[139] = 4;
		sizes[141] = 1;
		sizes[143] = 2;
		sizes[148] = 8;
		sizes[156] = 8;
		sizes[161] = 2;
		sizes[174] = 8;
		sizes[ChatOps.FRIEND_RANK] = 9;
		sizes[193] = -1;
		sizes[196] = 8;
		sizes[197] = 2;
		sizes[200] = 6;
		sizes[203] = 4;
		sizes[209] = 14;
		sizes[210] = 2;
		sizes[213] = 6;
		sizes[216] = 6;
		sizes[218] = 16;
		sizes[219] = 8;
		sizes[228] = 8;
		sizes[231] = 2;
		sizes[233] = 8;
		sizes[235] = 10;
		sizes[238] = 8;
		sizes[240] = -1;
		sizes[245] = 12;
		sizes[246] = 4;
		sizes[251] = 6;
		sizes[252] = -1;
		sizes[254] = 2;
	}
}
