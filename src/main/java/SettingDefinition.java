// A setting's (varp's) definition: type tells GameLoader2.applySetting what the value drives (1
// brightness, 3 music volume, 4 sound volume, ...); keptOverLogin other than 0 keeps the value over a login.
final class SettingDefinition extends ColorCodes {
	static int Db;
	static int Fb;
	static int Jb;
	static int spriteCount;
	static int bb;
	static int cb_2;
	static int gb;
	static int jb;
	int keptOverLogin;
	static int qb;
	int type;
	static int ub;
	static int xb;
	static int zb;

	// Opcodes: 5 and a short, the type; 0 ends.
	void decode(Buffer buffer) {
		for (int opcode = buffer.readUnsignedByte(0); opcode != 0; opcode = buffer.readUnsignedByte(0)) {
			if (opcode == 5) {
				type = buffer.readUnsignedShort((byte) 24);
			}
		}
	}
}
