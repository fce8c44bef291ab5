import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.CRC32;
import javax.imageio.ImageIO;

/**
 * The stand-in server's cache, built at start from blank placeholders in the formats that the
 * client's decoders read: the master table (255/255), a reference table for each of the 16
 * archives (255/0..15) and the groups. Group and file names come from the client's own name
 * statics. Every container is of type 0 (not packed).
 */
final class StandInCache {
	private final List<TreeMap<Integer, Group>> archives = new ArrayList<>();
	private final byte[][] tables = new byte[16][];
	private byte[] master;

	static final class Group {
		u name;
		List<u> fileNames = new ArrayList<>();
		List<byte[]> files = new ArrayList<>();
		byte[] container;

		void add(u fileName, byte[] data) {
			fileNames.add(fileName);
			files.add(data);
		}
	}

	StandInCache() {
		for (int archive = 0; archive < 16; archive++) {
			archives.add(new TreeMap<>());
		}
		font(GameConstants.secondaryLabel);
		font(BufferedFile.fontName);
		font(FontNames.largeFontName);
		sprites(SpriteNames.compassSpriteName, 1);
		sprites(ResourceNames.cursorSpriteName, 1);
		sprites(SceneRenderer3.mapSceneResource, 1);
		StandInCombat.addTo(this);
		// The minimap's dots: 4 x 4 squares of one colour (yellow).
		file(8, ClickState.mapDotSpriteName, spriteFile(5, 4, 4, new int[] { 0xffff00 }, new byte[] { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 }));
		sprites(GameLoop.scrollbarText, 2);
		sprites(SpriteKeys.crossSpriteName, 8);
		sprites(Actor.logoName, 1);
		sprites(Background.titleBoxName, 1);
		sprites(u.titleButtonText, 1);
		sprites(ObjectDefinition2.runesText, 1);
		sprites(TileScene.titleMuteLabel, 1);
		sprites(TileRenderer.backLabel, 2);
		sprites(SpriteKeys.flags, 9);
		sprites(IconNames.arrowsName, 4);
		sprites(IconNames.titleIcons, 2);
		// The game frame's pieces (ObjectDef.loadAssets); the map back is the minimap's size, the chat
		// back the chat box's.
		for (u name : FloorLoader.frameNames) {
			if (name == ObjectDef.mapBackName) {
				file(8, name, mapBack());
			} else if (name == SceneRenderer2.backLabel) {
				file(8, name, StandInCombat.chatBack());
			} else if (name == SpriteText.backBottomName) {
				file(8, name, StandInChatBox.stripBack());
			} else {
				sprites(name, name == SceneRenderer3.sideIconsResource ? 13 : 1);
			}
		}
		file(10, SceneRenderer.codecName, codec());
		file(10, TitleFiles.titleImage, titleImage());
		// Identity kit 0 (body part 0, the player box model 2, StandInHeads' head model), in the
		// format StandInWorld.kit gives; the NPCs are StandInScenery's.
		group(2, 3, null).add(BufferedFile.emptyText, StandInHeads.withHead(StandInWorld.kit(), false, StandInHeads.PLAYER_HEAD_MODEL));
		// Underlay 0, green (ConfigDefinition's format: 1 and an RGB colour, 0 ends); overlay 0
		// blank (OverlayType's format); object 0, a box of model 0 on one tile that blocks the way
		// with a name and an option (StandInActions.object).
		group(2, 1, null).add(BufferedFile.emptyText, new byte[] { 1, 0x40, (byte) 0xa0, 0x40, 0 });
		group(2, 4, null).add(BufferedFile.emptyText, new byte[1]);
		group(2, 6, null).add(BufferedFile.emptyText, StandInActions.object());
		// Two textures drawn from one blank sprite: sprite group, HSL colour, enabled, speed.
		int sprite = archives.get(8).lastKey() + 1;
		group(8, sprite, null).add(BufferedFile.emptyText, spriteFile(1, 16, 16));
		for (int texture = 0; texture < 2; texture++) {
			group(9, 0, null).add(BufferedFile.emptyText, new byte[] { (byte) (sprite >> 8), (byte) sprite, 0, 0, 1, 0 });
		}
		for (int id = 0; id < 3; id++) group(7, id, null).add(BufferedFile.emptyText, StandInModels.model(id));
		StandInRegion.addTo(this);
		StandInAudio.addTo(this);
		StandInAnimations.addTo(this);
		StandInEffects.addTo(this);
		StandInInterfaces.addTo(this);
		StandInItems.addTo(this);
		StandInWidgets.addTo(this);
		StandInHeads.addTo(this);
		StandInStats.addTo(this);
		StandInLogout.addTo(this);
		StandInMarkers.addTo(this);
		StandInPrompts.addTo(this);
		StandInScenery.addTo(this);
		build();
	}

	// The container to send for a request, or null for one the cache does not hold.
	byte[] get(int archive, int group) {
		if (archive == 255) {
			return group == 255 ? master : group < 16 ? tables[group] : null;
		}
		Group found = archive < 16 ? archives.get(archive).get(group) : null;
		return found == null ? null : found.container;
	}

	// The group of that id, made when it is not there yet.
	Group group(int archive, int id, u name) {
		Group group = archives.get(archive).computeIfAbsent(id, key -> new Group());
		group.name = name;
		return group;
	}

	// A named group, next after the others, with one file named by the blank name.
	void file(int archive, u name, byte[] data) {
		TreeMap<Integer, Group> groups = archives.get(archive);
		group(archive, groups.isEmpty() ? 0 : groups.lastKey() + 1, name).add(BufferedFile.emptyText, data);
	}

	// A file of 256 blank glyphs, 6 by 12, as Config.loadGroup reads fonts.
	private void font(u name) {
		file(8, name, spriteFile(256, 6, 12));
	}

	private void sprites(u name, int count) {
		file(8, name, spriteFile(count, 16, 16));
	}

	// Config.loadGroup's format: count, largest width and height, palette size and colours, then
	// each sprite's offsets, size and palette indices (all 0: transparent).
	static byte[] spriteFile(int count, int width, int height) {
		return spriteFile(count, width, height, new int[0], new byte[width * height]);
	}

	// The same with the palette's colours after the transparent 0, and the pixels of every sprite.
	static byte[] spriteFile(int count, int width, int height, int[] palette, byte[] pixels) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeShort(count);
			out.writeShort(width);
			out.writeShort(height);
			out.writeByte(palette.length);
			for (int colour : palette) {
				out.writeByte(colour >> 16);
				out.writeShort(colour);
			}
			for (int i = 0; i < count; i++) {
				out.writeShort(0);
				out.writeShort(0);
				out.writeShort(width);
				out.writeShort(height);
				out.write(pixels);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	// The minimap's back, 172 x 156: a mask whose transparent pixels are where ObjectDef.loadAssets
	// finds the compass (rows and columns 0 to 32) and the map (rows 5 to 154, columns 35 to 170);
	// the rest is the one colour of its palette (near black).
	private static byte[] mapBack() {
		byte[] pixels = new byte[172 * 156];
		for (int y = 0; y < 156; y++) {
			for (int x = 0; x < 172; x++) {
				boolean hole = x <= 32 && y <= 32 || x >= 35 && x <= 170 && y >= 5 && y <= 154;
				pixels[x + y * 172] = (byte) (hole ? 0 : 1);
			}
		}
		return spriteFile(1, 172, 156, new int[] { 1 }, pixels);
	}

	// Code lengths of the chat text coder: eight bits for every byte value.
	static byte[] codec() {
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 8);
		return lengths;
	}

	// A black image the width of the title's left half and its height.
	private static byte[] titleImage() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(383, 503, BufferedImage.TYPE_INT_RGB), "png", bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private void build() {
		ByteArrayOutputStream masterBytes = new ByteArrayOutputStream();
		DataOutputStream masterOut = new DataOutputStream(masterBytes);
		try {
			for (int archive = 0; archive < 16; archive++) {
				for (Group group : archives.get(archive).values()) {
					group.container = container(payload(group));
				}
				tables[archive] = container(table(archives.get(archive)));
				masterOut.writeInt(crc(tables[archive]));
				masterOut.writeInt(1);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		master = container(masterBytes.toByteArray());
	}

	// One file is the whole payload; more are laid end to end, then their sizes as one chunk and
	// the chunk count.
	private static byte[] payload(Group group) throws IOException {
		if (group.files.size() == 1) {
			return group.files.get(0);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] file : group.files) {
			out.write(file);
		}
		int previous = 0;
		for (byte[] file : group.files) {
			out.writeInt(file.length - previous);
			previous = file.length;
		}
		out.writeByte(1);
		return bytes.toByteArray();
	}

	// The layout CacheArchive.loadArchive reads: protocol 6, version, names flag, the group ids,
	// names, CRCs, versions and file counts, then each group's file ids and file names.
	private static byte[] table(TreeMap<Integer, Group> groups) throws IOException {
		boolean named = !groups.isEmpty();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(6);
		out.writeInt(1);
		out.writeByte(named ? 1 : 0);
		out.writeShort(groups.size());
		int previous = 0;
		for (int id : groups.keySet()) {
			out.writeShort(id - previous);
			previous = id;
		}
		if (named) {
			for (Group group : groups.values()) {
				out.writeInt(hash(group.name));
			}
		}
		for (Group group : groups.values()) {
			out.writeInt(crc(group.container));
		}
		for (Group group : groups.values()) {
			out.writeInt(1);
		}
		for (Group group : groups.values()) {
			out.writeShort(group.files.size());
		}
		for (Group group : groups.values()) {
			for (int file = 0; file < group.files.size(); file++) {
				out.writeShort(file == 0 ? 0 : 1);
			}
		}
		if (named) {
			for (Group group : groups.values()) {
				for (u fileName : group.fileNames) {
					out.writeInt(hash(fileName));
				}
			}
		}
		return bytes.toByteArray();
	}

	private static int hash(u name) {
		return name == null ? 0 : name.toLowerCaseCopy(-41).computeHash((byte) 122);
	}

	private static byte[] container(byte[] payload) {
		byte[] container = new byte[payload.length + 5];
		container[1] = (byte) (payload.length >> 24);
		container[2] = (byte) (payload.length >> 16);
		container[3] = (byte) (payload.length >> 8);
		container[4] = (byte) payload.length;
		System.arraycopy(payload, 0, container, 5, payload.length);
		return container;
	}

	private static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}
}
