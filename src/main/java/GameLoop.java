final class GameLoop extends ColorCodes
{
	static int Z;
	static int ab;
	static int cb;
	static LruCache constantsCache = new LruCache(64);
	static int db;
	static int eb;
	static int fb;
	static int flagValue;
	static int gb;
	static int currentPort;
	static int ib;
	static int jb;
	static int mb_2;
	static ScreenBuffer rightBuffer;
	static int viewPitch;
	public GameLoop()
	{
	}
	
	/**
	 * Reads one field. Only an opcode equal to expected consumes two bytes as an unsigned short
	 * into value; any other opcode reads nothing further from the buffer.
	 */
	private final void readField(int opcode, Buffer buffer, int expected)
	{
		try
		{
			if(expected == opcode)
				value = buffer.readUnsignedShort((byte) 24);
			decodeFieldCount++;
		}
		catch(RuntimeException runtimeexception)
		{
			// Rethrows with a call tag and the arguments. The buffer shows only as "{...}" or
			// "null", so its contents never reach the message.
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.C(").append(opcode).append(',')
					.append(buffer != null ? "{...}" : "null").append(',')
					.append(expected).append(')').toString());
		}
	}
	
	public static void clearStatics(int i)
	{
		try
		{
			// Drops every static reference this class holds. The counters are left as they are.
			entryCache = null;
			sprites = null;
			scrollbarText = null;
			prefix = null;
			if(i <= 6)
				magic = null;
			objectDefs = null;
			buttonText = null;
			magic = null;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(
				runtimeexception,
				new StringBuffer("j.D(").append(i).append(')').toString());
		}
	}
	
	final void decode(int i, Buffer buffer)
	{
		try
		{
			decodeCount++;
			// Only i == 0 decodes anything; any other value just counts the call.
			if(i != 0)
				return;
			// a zero opcode ends the field list
			do
			{
				// Reads single-byte opcodes until a zero. While client.flowFlag is set, the loop
				// ends after one field.
				int opcode = buffer.readUnsignedByte(0);
				if(opcode == 0)
					return;
				readField(opcode, buffer, 2);
			}
			while(!client.flowFlag);
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.H(").append(i).append(',')
					.append(buffer != null ? "{...}" : "null")
					.append(')').toString());
		}
	}
	
	static final int nextCounter(boolean bool)
	{
		try
		{
			nextCountD++;
			if(bool)
				marker = 57;
			// Post-increment: if keyIdleTicks is 5, this returns 5 and leaves 6.
			return WorldRenderer.keyIdleTicks++;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.J(").append(bool)
					.append(')').toString());
		}
	}
	
	/**
	 * A negative millis makes Thread.sleep throw IllegalArgumentException, which is wrapped below.
	 */
	static final void pause(long millis, byte i)
	{
		try
		{
			if(i != -38)
				sprites = null;
			// An interrupt only ends the sleep early. It is swallowed, and sleepCount still counts
			// the call.
			try
			{
				Thread.sleep(millis);
			}
			catch(InterruptedException interruptedexception)
			{
			}
			sleepCount++;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer("j.F(").append(millis).append(',').append(i).append(')').toString());
		}
	}
	
	static final void updatePendingObjects(int i)
	{
		try
		{
			updateCount++;
			// Any i of -40 or more also runs clearCaches(-82) first.
			if(i >= -40)
			{
				clearCaches(-82);
			}
			// Walks the pending list once per call. An entry leaves the list only through unlink,
			// so skipped entries are retried on the next call.
			BitFlags entry = (BitFlags) ModelCache.pending.peekForward((byte) 50);
			while(entry != null)
			{
				if(entry.restoreDelay > 0)
					entry.restoreDelay--;
				process:
				{
					// once the restore delay has run out, put the previous object back
					if(entry.restoreDelay == 0)
					{
						// A previous object whose model is not ready yet leaves the entry
						// untouched. It is retried next call with restoreDelay already at 0.
						if(entry.previousId >= 0 && !ErrorWrapper.isReady(entry.previousId, 0, entry.previousType))
							break process;
						SceneRenderer.processTile(entry.previousId, entry.tileX, entry.layer, entry.previousType, (byte) 91, entry.tileY, entry.plane, entry.previousFace);
						entry.unlink(4071);
						if(!client.flowFlag)
							break process;
					}
					// Reached once restoreDelay is 0, or right after a restore when client.flowFlag
					// is set.
					if(entry.spawnDelay > 0)
						entry.spawnDelay--;
					// ~tileX >= -103 is the same as tileX <= 102, so both coordinates must lie in
					// 1..102. A currentId below 0 needs no model.
					if(entry.spawnDelay == 0 && entry.tileX >= 1 && entry.tileY >= 1
						&& ~entry.tileX >= -(108 - 5) && entry.tileY <= (110 - 8)
						&& (entry.currentId < 0 || ErrorWrapper.isReady(entry.currentId, 0, entry.currentType)))
					{
						SceneRenderer.processTile(entry.currentId, entry.tileX, entry.layer, entry.currentType, (byte) 80, entry.tileY, entry.plane, entry.currentFace);
						// -1 keeps this entry from spawning again, because it is neither above
						// zero nor equal to it.
						entry.spawnDelay = -1;
						// Both ids -1 means there is nothing left to show.
						if(entry.previousId == entry.currentId && entry.previousId == -1)
						{
							entry.unlink(4071);
							if(!client.flowFlag)
								break process;
						}
						// An entry whose current object equals the previous
						// one in id, face and type has nothing to restore later.
						if(entry.previousId == entry.currentId && entry.currentFace == entry.previousFace
							&& entry.currentType == entry.previousType)
							entry.unlink(4071);
					}
				}
				entry = (BitFlags) ModelCache.pending.peekNext((byte) 124);
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.G(").append(i)
					.append(')').toString());
		}
	}
	
	static final OverlayType loadOverlay(int i, int id)
	{
		try
		{
			loadCount++;
			// Cached definitions are returned without touching the archive.
			OverlayType entry = (OverlayType) ModelCache.definitions.get(9325, id);
			if(entry != null)
				return entry;
			byte data[] = Player2.overlayConfig.getFileData(0, id, 4);
			entry = new OverlayType();
			// Missing archive data still yields an entry, finished with defaults and cached, so
			// the archive is not asked for this id again.
			if (data != null)
			{
				Buffer buffer = new Buffer(data);
				entry.decode(0, buffer, id);
			}
			entry.finish(93);
			// i ^ i is always 0 for any i.
			ModelCache.definitions.put(entry, i ^ i, id);
			return entry;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.E(").append(i).append(',')
					.append(id).append(')').toString());
		}
	}
	
	static final void clearCaches(int i)
	{
		try
		{
			clearCount++;
			// The chat box's buffer becomes the drawing target, with its back drawn. With 14707 from
			// drawChatBox this passes -104.
			Engine.chatboxBuffer.activate(i - 14811);
			Network.backTop.draw(0, 0);
			RenderCache.clear();
			// 14707 keeps objectDefs. Every other value also drops it, after the same resets.
			if(i == 14707) {
				return;
			}
			objectDefs = null;
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception, new StringBuffer().append("j.I(").append(i).append(')').toString());
		}
	}
	
	static final void flushPanels(int i)
	{
		try
		{
			flushCount++;
			// Only i == 8 clears the two caches. Any other value just counts the call.
			if(i == 8)
			{
				InterfaceCache.cache.clear(-22666);
				ActiveEntities.cache.clear(-22666);
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.A(").append(i).append(')').toString());
		}
	}
	
	static final u buildMessage(int number, int key)
	{
		try
		{
			// key is expected to be -8. Anything else first runs updatePendingObjects(35), which also
			// clears caches because 35 >= -40.
			if(key != -8)
				updatePendingObjects(35);
			buildCount++;
			u text = FontLookup.formatNumber(-1, number);
			// Digit grouping from the right: "1234567" starts at pos 4, giving 1234<sep>567. Then
			// pos 1 gives 1<sep>234<sep>567, and pos -2 stops.
			int pos = text.length(-64) - 3;
			for(;;)
			{
				if(pos <= 0)
				{
					// Lengths here include the inserted separators.
					if(text.length(-64) > 8)
					{
						// With key -8, key - 56 is -64 and key ^ 0x69d6 is -27090, the same
						// arguments the other calls use. The short form drops the last 8
						// characters, and the full text follows inside the detail brackets.
						text
							= TextUtil.join(2, (new u[]
							{ (MenuBuilder.longPrefix),
								text.substring(0, (text.length(key - 56)) - 8,
										 key ^ 0x69d6),
								(ValueSuffixes.longSuffix), (PacketHandler.detailOpen),
								text, (SceneView.detailClose) }));
						if(!client.flowFlag)
							return TextUtil.join(2, (new u[] { (TextParts.separator), text }));
					}
					// Reached for length 5..8, or after the long form when client.flowFlag is set.
					// The short form drops the last 4 characters.
					if(text.length(-64) > 4)
					{
						text
							= TextUtil.join(2, (new u[]
							{ (Tag.shortPrefix),
								text.substring(0, ((-4) + text.length(-64)),
										 -27090),
								(TextParts.shortSuffix), (PacketHandler.detailOpen),
								text, (SceneView.detailClose) }));
					}
					return TextUtil.join(2,
									  (new u[]
									   { (TextParts.separator), text }));
				}
				// insert a separator every three digits, counting from the end
				text = (TextUtil.join
					  (2, (new u[]
					   { (text.substring(0, pos, -27090)),
					     (PlayerInterface.thousandsSeparator),
					     (text.suffixFrom((byte)-40, pos)) })));
				pos -= 3;
			}
		}
		catch(RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrap(runtimeexception,
				new StringBuffer("j.B(").append(number)
					.append(',').append(key).append(')')
					.toString());
		}
	}
	
	int value = 0;
	
	static int decodeCount;
	static LruCache entryCache;
	static int flushCount;
	static Magic magic;
	static int marker;
	static Prefix prefix;
	static int pbValue;
	static IndexedSprite[] sprites;
	static u buttonText;
	static int reservedCount;
	static int nextCountD;
	static int buildCount;
	static int clearCount;
	static int sleepCount;
	static int updateCount;
	static int loadCount;
	static int decodeFieldCount;
	static ObjectDef[] objectDefs;
	static u scrollbarText;
	
	static
	{
		scrollbarText
			= (TextFactory.create((byte)-119, "scrollbar"));
		// Cache sized for 100 entries.
		entryCache = new LruCache(100);
		marker = 0;
		buttonText = TextFactory.create((byte)-89, "Schlie-8en");
	}
}
