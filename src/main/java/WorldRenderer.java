/**
 * An audio sink that plays the mixer's streams plus one buffer per GameLoader in voiceQueue. It
 * also holds static tile-height, fire-buffer and flame-drawing helpers.
 */
final class WorldRenderer extends StreamNode
{
	static int A;
	static int B;
	static int E;
	static int J;
	static int L;
	static int O;
	static int R;
	static int V;
	static int W;
	static int Z;
	static int bb;
	static int db;
	static int eb;
	static int fb_2;
	static int ib;
	static int markerState;
	/**
	 * Built at class load like the other labels, but unload leaves this one in place.
	 */
	static u shortPrefix = TextFactory.create((byte) -60, "World ");
	static int z;

    /**
     * processCount, writeCount and pollCount go up once per call of skipVoice, mixVoice's mixing
     * branch and firstChild respectively.
     */
    static int processCount;
    static int writeCount;
    static int pollCount;
    /**
     * Starts as the same object as worldLabel and defaultWorldLabel; unload sets it to null.
     */
    static u currentLabel;

    /**
     * Advances one voice by sampleCount samples without producing output, keeping its retrigger
     * phase in step with what mixVoice does for the same span. skip passes -1 for flag, the value
     * that leaves synth in place. The phase is updated before the wrap test, but remaining comes
     * from the old phase, so the test still asks whether the wrap lands inside this span.
     */
    private final void skipVoice(GameLoader entity, int flag, int sampleCount)
    {
        try
        {
            if(flag != -1)
                synth = null;
            processCount++;
            // Bit value 4 in the channel flags, together with releasePosition below zero, selects the
            // phase-tracked path. Otherwise the current buffer just skips.
            if((4 & synth.flags[entity.channel]) != 0 && entity.releasePosition < 0)
            {
                // Phase advance per output sample, in the same 1/2^20 units as retriggerPhase.
                int cycle = synth.pitchRatio[entity.channel] / TileRenderer.sampleRate;
                // remaining is the number of samples until the 20-bit phase retriggerPhase reaches
                // 2^20, rounded up. With cycle 4096 and phase 1,040,000: (4096 + 1,048,575 −
                // 1,040,000) / 4096 = 3. cycle must be nonzero; a TileRenderer.sampleRate of zero or
                // above the channel rate makes a division throw, and the wrapper below rethrows
                // it.
                int remaining = (cycle + 1048575 - entity.retriggerPhase) / cycle;
                // Keeps only the low 20 bits, so the phase wraps instead of growing. Continuing
                // the example with sampleCount 10: 1,040,000 + 40,960 = 1,080,960, minus 1,048,576
                // leaves 32,384.
                entity.retriggerPhase = 1048575 & cycle * sampleCount + entity.retriggerPhase;
                // The wrap falls inside this skip.
                if(remaining <= sampleCount)
                {
                    // After a wrap the voice restarts its sample. With a nonzero sample offset the
                    // new stream starts at volume 0 and seekNote gets 65 (1 + flag + 65 with flag
                    // -1). With a zero offset the sample restarts at the old rate, volume and pan
                    // with no seek.
                    if(synth.sampleOffsets[entity.channel] != 0)
                    {
                        // The right-hand side reads rate and pan from the old stream before the
                        // assignment replaces it.
                        entity.stream = PackedModel.create(entity.sample, entity.stream.getRate(), 0, entity.stream.getPan());
                        synth.seekNote(entity.bank.noteOffsets[entity.slotIndex] < 0, entity, 1 + flag + 65);
                        if(client.flowFlag)
                            entity.stream = PackedModel.create(entity.sample, entity.stream.getRate(), entity.stream.getVolume(), entity.stream.getPan());
                    } else
                    {
                        entity.stream = PackedModel.create(entity.sample, entity.stream.getRate(), entity.stream.getVolume(), entity.stream.getPan());
                    }
                    // Checked after either branch, so a negative note offset makes the replacement
                    // stream loop however it was built.
                    if(entity.bank.noteOffsets[entity.slotIndex] < 0)
                        entity.stream.setLoopCount(-1);
                    // Only the samples after the wrap are skipped on the new stream. In the
                    // example 32,384 / 4096 = 7, the 10 requested minus the 3 used up to the wrap.
                    sampleCount = entity.retriggerPhase / cycle;
                }
            }
            // Without a wrap this skips the full count on the existing stream.
            entity.stream.skip(sampleCount);
        }
        catch(RuntimeException runtimeexception)
        {
            // As in the other methods here, runtime errors are rethrown through ErrorWrapper with
            // a method tag and the arguments, with object arguments shown only as null or {...}.
            throw ErrorWrapper.wrap(runtimeexception, "wa.J(" + (entity != null ? "{...}" : "null") + ',' + flag + ',' + sampleCount + ')');
        }
    }

    /**
     * Reports zero on each call; its only effect is counting calls in tickTotal.
     */
    final int cost()
    {
        try
        {
            tickTotal++;
            return 0;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.NA(" + ')');
        }
    }

    /**
     * Starts a walk over voiceQueue with peekForward, the same start mix and skip use. When the
     * front voice has no stream it hands off to nextChild, so the caller only sees voices whose
     * stream is set. Returns null on an empty queue.
     */
    final StreamNode firstChild()
    {
        try
        {
            GameLoader entity = (GameLoader)voiceQueue.peekForward((byte)50);
            pollCount++;
            if(entity == null)
                return null;
            if((entity.stream) != null)
                return entity.stream;
            else
                return nextChild();
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.MA(" + ')');
        }
    }

    /**
     * Keeps calling peekNext past voices whose stream is null; tickCounter counts calls, not the
     * voices passed over. Returns null once the queue runs out.
     */
    final StreamNode nextChild()
    {
        try
        {
            tickCounter++;
            GameLoader entity;
            do
            {
                if((entity = (GameLoader)voiceQueue.peekNext((byte)124)) == null)
                    return null;
            } while(entity.stream == null);
            return entity.stream;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.B(" + ')');
        }
    }

    /**
     * Rebuilds the fire noise field. It clears fireBuffer, scatters 5000 random values, blurs them
     * 20 times with a four-neighbour average, then zeroes the cells under the sprite's nonzero
     * pixels. A channel other than -30847 also clears activeLabel. Cells are indexed col + (row <<
     * 7), so both fire arrays need at least 128 × 256 entries.
     */
    static final void resetFireBuffer(int channel, IndexedSprite sprite)
    {
        // flag snapshots client.flowFlag once. When it is false, each if followed by a do-while
        // below acts as a plain while loop.
        boolean flag = client.flowFlag;
        try
        {
            renderCount++;
            if (channel != -30847)
                activeLabel = null;
            int index = 0;
            // With client.flowFlag set, each of these do-while loops runs its body once even
            // when the bound is already met.
            if (flag || index < TerrainTools.fireBuffer.length)
            {
                do
                {
                    TerrainTools.fireBuffer[index] = 0;
                    index++;
                } while(index < TerrainTools.fireBuffer.length);
            }
            int range = 256;
            int i = 0;
            if (flag || i < 5000)
            {
                do
                {
                    // Picks a cell in 0..32767 and a value in 0..255; a cell hit twice keeps the
                    // later value. A random draw of 0.5 gives cell 16384, which is row 128, column
                    // 0.
                    int cell = (int) (128D * Math.random() * range);
                    TerrainTools.fireBuffer[cell] = (int) (256D * Math.random());
                    i++;
                } while (i < 5000);
            }
            // smooth the noise twenty times, swapping front and back buffers after each pass
            int pass = 0;
            if (flag || pass < 20)
            {
                do
                {
                    int row = 1;
                    if (flag || row < range - 1)
                    {
                        do
                        {
                            int col = 1;
                            if (flag || col < 127)
                            {
                                do
                                {
                                    // Row-major with 128 columns: row 2, column 3 is 259, with
                                    // neighbours 258, 260, 131 and 387. The cell's own value does
                                    // not enter its average. Rows 0 and 255 and columns 0 and 127
                                    // are not written, so the back buffer's border cells keep
                                    // their earlier contents and become the front border after the
                                    // swap.
                                    int k = col + (row << 7);
                                    Network.fireBackBuffer[k] = (TerrainTools.fireBuffer[k - 1] + (TerrainTools.fireBuffer[k + 1] + TerrainTools.fireBuffer[k - 128] + TerrainTools.fireBuffer[k + 128])) / 4;
                                    col++;
                                } while (col < 127);
                            }
                            row++;
                        } while (row < range - 1);
                    }
                    // After the swap fireBuffer names the newest result. Twenty swaps is even, so
                    // each array ends up back in the field it started in, with fireBuffer holding
                    // the last pass.
                    int swap[] = TerrainTools.fireBuffer;
                    TerrainTools.fireBuffer = Network.fireBackBuffer;
                    Network.fireBackBuffer = swap;
                    pass++;
                } while (pass < 20);
            }
            // A null sprite skips the masking, as in the call from unloadInterface.
            if ((sprite != null))
            {
                int k = 0;
                int y = 0;
                if (flag || y < sprite.height)
                {
                    do
                    {
                        int x = 0;
                        if (flag || x < sprite.width)
                        {
                            do
                            {
                                // k walks pixels row by row in step with x and y. Each nonzero
                                // pixel clears the fire cell shifted 16 right and 16 down: offsets
                                // 0 with x 2 and y 3 give 18 + (19 << 7) = 2450.
                                if (sprite.pixels[k++] != 0)
                                {
                                    int cell = sprite.offsetX + 16 + x + ((sprite.offsetY + 16 + y) << 7);
                                    TerrainTools.fireBuffer[cell] = 0;
                                }
                                x++;
                            } while (x < sprite.width);
                        }
                        y++;
                    } while (y < sprite.height);
                }
            }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, (new StringBuffer("wa.C(")).append(channel).append(',').append(sprite != null ? "{...}" : "null").append(')').toString());
        }
    }

    /**
     * The cache is cleared whatever i is, with i ^ 0x588f passed on; only i = -7 goes on to bump
     * flushCount.
     */
    static final void flushCache(int i)
    {
        try
        {
            TileRenderer.cache.clear(i ^ 0x588f);
            if(i != -7)
                return;
            flushCount++;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.E(" + i + ')');
        }
    }

    /**
     * Clears the 8 × 8 block of heights with corner (x, y) on the given plane. It then fills
     * column x from column x − 1 and row y from row y − 1, and last the corner from its first
     * nonzero neighbour. x + 7 and y + 7 must be valid indices. Any i other than -19934 returns
     * after counting the call.
     */
    static final void clearHeights(int i, int y, int plane, int x)
    {
        boolean flag = client.flowFlag;
        try
        {
            shadowCopies++;
            if(i != -19934)
                return;
            int step = 0;
            if(flag || step < 8)
            {
                do
                {
                    int cell = 0;
                    if(flag || cell < 8)
                    {
                        do
                        {
                            FontLookup.tileHeights[plane][x + step][cell + y] = 0;
                            cell++;
                        } while(cell < 8);
                    }
                    step++;
                } while(step < 8);
            }
            // copy the neighbouring edges into the cleared block
            if(x > 0)
            {
                // Starts at 1 so the corner (x, y) is left for the neighbour checks at the end.
                int cell = 1;
                if(flag || cell < 8)
                {
                    do
                    {
                        FontLookup.tileHeights[plane][x][y + cell] = FontLookup.tileHeights[plane][x - 1][cell + y];
                        cell++;
                    } while(cell < 8);
                }
            }
            if(y > 0)
            {
                int cell = 1;
                if(flag || cell < 8)
                {
                    do
                    {
                        FontLookup.tileHeights[plane][x + cell][y] = FontLookup.tileHeights[plane][cell + x][y - 1];
                        cell++;
                    } while(cell < 8);
                }
            }
            // The corner takes the first nonzero value among (x − 1, y), (x, y − 1) and (x − 1, y
            // − 1), in that order. If none qualifies it stays 0 from the clear; a zero at x − 1
            // and -240 at y − 1 gives -240.
            if(x > 0 && FontLookup.tileHeights[plane][x - 1][y] != 0)
            {
                FontLookup.tileHeights[plane][x][y] = FontLookup.tileHeights[plane][x - 1][y];
                return;
            }
            if(y > 0 && (FontLookup.tileHeights[plane][x][y - 1] != 0))
            {
                FontLookup.tileHeights[plane][x][y] = FontLookup.tileHeights[plane][x][y - 1];
                return;
            }
            if(x > 0 && y > 0 && FontLookup.tileHeights[plane][x - 1][y - 1] != 0)
            {
                FontLookup.tileHeights[plane][x][y] = FontLookup.tileHeights[plane][x - 1][y - 1];
                return;
            }
            return;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.I(" + i + ',' + y + ',' + plane + ',' + x + ')');
        }
    }

    /**
     * Mixes samples samples of one voice into output from offset. maxSamples is the block's end
     * position, not a count, so maxSamples − offset is what remains of the block. For
     * phase-tracked channels each wrap inside the span restarts the sample; the old stream is
     * faded out over the rest of the block and, if still fading, handed to mixer to finish in
     * later blocks.
     */
    private final void mixVoice(int output[], GameLoader worldEntity, int maxSamples, int samples, int check, int offset)
    {
        boolean flag = client.flowFlag;
        try
        {
            // mix passes -96 and -69, both at or below -17, so its calls take this branch; a
            // larger check returns with nothing mixed.
            if(check <= -17)
            {
                if((4 & synth.flags[worldEntity.channel]) != 0 && worldEntity.releasePosition < 0)
                {
                    int cycle = synth.pitchRatio[worldEntity.channel] / TileRenderer.sampleRate;
                    do
                    {
                        int remaining = (-worldEntity.retriggerPhase + cycle + 1048575) / cycle;
                        if(remaining <= samples)
                        {
                            // Plays the old stream up to the wrap point before it is replaced.
                            worldEntity.stream.mix(output, offset, remaining);
                            offset += remaining;
                            // Rebases the phase past the wrap. With cycle 4096, phase 1,040,000
                            // and remaining 3 it becomes 1,040,000 + 12,288 − 1,048,576 = 3,712,
                            // which lands below cycle.
                            worldEntity.retriggerPhase += -1048576 + remaining * cycle;
                            int newVol = TileRenderer.sampleRate / 100;
                            samples -= remaining;
                            int maxFade = 262144 / cycle;
                            // newVol ends as counter / 100 capped at
                            // 262144 / cycle. A counter of 22050 and a cycle of 4096 give 220,
                            // capped to 64.
                            if(newVol > maxFade)
                                newVol = maxFade;
                            // Kept so the previous stream can fade out while its replacement
                            // starts.
                            PackedModel oldBuffer = worldEntity.stream;
                            // With a zero sample offset and flowFlag clear, the replacement starts
                            // at the old volume with no seek and no fade-in. Otherwise it starts
                            // at volume 0, is positioned by seekNote, and fades up to the old
                            // volume over newVol samples.
                            if((synth.sampleOffsets[worldEntity.channel]) == 0)
                            {
                                worldEntity.stream = PackedModel.create(worldEntity.sample, oldBuffer.getRate(), oldBuffer.getVolume(), oldBuffer.getPan());
                                if(flag)
                                {
                                    worldEntity.stream = PackedModel.create(worldEntity.sample, oldBuffer.getRate(), 0, oldBuffer.getPan());
                                    synth.seekNote(worldEntity.bank.noteOffsets[worldEntity.slotIndex] < 0, worldEntity, 79);
                                    worldEntity.stream.fadeTo(newVol, oldBuffer.getVolume());
                                }
                            } else
                            {
                                worldEntity.stream = PackedModel.create(worldEntity.sample, oldBuffer.getRate(), 0, oldBuffer.getPan());
                                synth.seekNote(worldEntity.bank.noteOffsets[worldEntity.slotIndex] < 0, worldEntity, 79);
                                worldEntity.stream.fadeTo(newVol, oldBuffer.getVolume());
                            }
                            if(worldEntity.bank.noteOffsets[worldEntity.slotIndex] < 0)
                                worldEntity.stream.setLoopCount(-1);
                            // The old stream fades over the same newVol samples and is mixed
                            // through the rest of the block, overlapping the new stream's fade-in.
                            oldBuffer.fadeOut(newVol);
                            oldBuffer.mix(output, offset, maxSamples - offset);
                            // A stream still fading at the block's end is given to mixer, whose
                            // mix call at the start of each block plays the remainder; otherwise
                            // it is dropped here.
                            if(oldBuffer.isFadingOut())
                            {
                                mixer.add(oldBuffer);
                                // With flowFlag clear the loop continues and looks for another
                                // wrap in the samples still left.
                                if (flag)
                                {
                                    worldEntity.retriggerPhase += cycle * samples;
                                    break;
                                }
                            }
                        } else
                        {
                            // No wrap in what is left, so the phase advances over it and the loop
                            // ends.
                            worldEntity.retriggerPhase += cycle * samples;
                            break;
                        }
                    } while(true);
                }
                // Mixes the samples after the last wrap, or the whole span for channels that are
                // not phase-tracked.
                worldEntity.stream.mix(output, offset, samples);
                writeCount++;
                return;
            } else
            {
                return;
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.D(" + (output != null ? "{...}" : "null") + ',' + (worldEntity != null ? "{...}" : "null") + ',' + maxSamples + ',' + samples + ',' + check + ',' + offset + ')');
        }
    }

    /**
     * When check is above -42 this first resets the fire buffer, which also clears activeLabel
     * since 20 is not -30847. It then unloads interface id through ModelData before calling
     * ObjectModel.refresh for the same id.
     */
    static final void unloadInterface(int id, byte check)
    {
        try
        {
            updateCount++;
            if(check > -42)
                resetFireBuffer(20, null);
            ModelData.unloadInterface(false, id);
            ObjectModel.refresh(id, 115);
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.G(" + id + ',' + check + ')');
        }
    }

    /**
     * Produces one block: the mixer's streams first, then each voice in voiceQueue. samplesLeft is
     * how many samples a voice may play before synth.updateNote must run for it, so the block is
     * cut at those points. With count 512 and samplesLeft 200, 200 samples are mixed and
     * updateNote runs with 312 left at offset + 200. If samplesLeft is then 400, the other 312 are
     * mixed and 88 carry into the next block.
     */
    final void mix(int output[], int offset, int count)
    {
        boolean flag = client.flowFlag;
        try
        {
            mixer.mix(output, offset, count);
            sampleCount++;
            GameLoader entity = (GameLoader)voiceQueue.peekForward((byte)50);
            if(flag || entity != null)
            {
                do
                {
                    // A voice the synth reports as stopped is neither mixed nor updated in this
                    // block.
                    if(!synth.isNoteStopped((byte)122, entity))
                    {
                        int remaining = count;
                        int pos = offset;
                        boolean skipCheck = flag;
                        do
                        {
                            // The rest of the block fits
                            // before samplesLeft runs out.
                            if(!skipCheck && entity.samplesLeft >= remaining)
                            {
                                mixVoice(output, entity, remaining + pos, remaining, -96, pos);
                                entity.samplesLeft -= remaining;
                                break;
                            }
                            skipCheck = false;
                            // Mixes up to the update point; the end position passed is still the
                            // block's end, so a fading stream can run to it.
                            mixVoice(output, entity, pos + remaining, entity.samplesLeft, -69, pos);
                            remaining -= entity.samplesLeft;
                            pos += entity.samplesLeft;
                        } while(!synth.updateNote(-11651, remaining, pos, entity, output) || flag);
                    }
                    // Moves to the next voice; a null from peekNext ends the block.
                    entity = (GameLoader)voiceQueue.peekNext((byte)66);
                } while(entity != null);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.L(" + (output != null ? "{...}" : "null") + ',' + offset + ',' + count + ')');
        }
    }

    /**
     * Same walk as mix but advancing time without output. The mixer goes first, then each voice
     * not stopped is skipped in pieces cut at samplesLeft, with updateNote given position 0 and no
     * output array.
     */
    final void skip(int count)
    {
        boolean flag = client.flowFlag;
        try
        {
            mixCount++;
            mixer.skip(count);
            GameLoader entity = (GameLoader)voiceQueue.peekForward((byte)50);
            if(flag || entity != null)
            {
                do
                {
                    if(!synth.isNoteStopped((byte)82, entity))
                    {
                        int remaining = count;
                        boolean skipCheck = flag;
                        do
                        {
                            if(!skipCheck && remaining <= entity.samplesLeft)
                            {
                                skipVoice(entity, -1, remaining);
                                entity.samplesLeft -= remaining;
                                break;
                            }
                            skipCheck = false;
                            skipVoice(entity, -1, entity.samplesLeft);
                            remaining -= entity.samplesLeft;
                        } while(!synth.updateNote(-11651, remaining, 0, entity, null) || flag);
                    }
                    entity = (GameLoader)voiceQueue.peekNext((byte)23);
                } while(entity != null);
            }
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.T(" + count + ')');
        }
    }

    /**
     * Static initializers run in source order, so this field is built before the static block
     * below copies it into activeLabel.
     */
    private static u subscribeMessage = TextFactory.create((byte)-128, "Please subscribe)1 or use a different world)3");
    static int renderCount;
    static Prefix archive15;
    static int loopCounter = 0;
    static u membershipMessage;
    private static u closeLabel;
    /**
     * Set by the constructor and read by the mixing and skipping code for channel flags, pitch
     * ratios, sample offsets and note updates.
     */
    private MidiSynth synth;
    static int flushCount;
    static u defaultLabel;
    static int sampleCount;
    static u activeLabel;
    static IndexedSprite titleButton;
    static int mixCount;
    private static u worldLabel;
    static u mapLabel;
    static int shadowCopies;
    static int tickCounter;
    static int stepCounter;
    static int chainCounter;


    /**
     * Drops the static labels, sprites and buffers this class holds. Class initialization does not
     * run again, so they stay null unless other code assigns them. shortPrefix and the counters
     * are left as they are.
     */
    public static void unload(int idx){
    	try
    	{
    	currentLabel = null;
    	membershipMessage = null;
    	subscribeMessage = null;
    	defaultLabel = null;
    	archive15 = null;
    	titleButton = null;
    	closeLabel = null;
    	sampleBuffer = null;
    	worldLabel = null;
    	labelPool = null;
    	activeLabel = null;
    	if(idx < 3)
    		titleButton = null;
        mapLabel = null;
    	defaultWorldLabel = null;
    	}
    	catch(RuntimeException runtimeexception)
    	{
    		throw ErrorWrapper.wrap(runtimeexception, "wa.H(" + idx + ')');
    	}
    }
    
    /**
     * Draws the flames in two steps. First it builds the 256-entry ActivePalette from the fade
     * levels; then it redraws a background strip on each side and alpha-blends Chatbox.flameBuffer
     * over it, looking each intensity up in ActivePalette. A primaryFade above 0 takes precedence
     * over secondaryFade, and if neither is above 0 the base palette is copied unchanged.
     */
    static final void drawFlames(int key)
    {
        boolean flag = client.flowFlag;
        try{
        stepsCount++;
        // build the active flame palette from the current fade values
        colour:
        {
            if(MenuBuilder.primaryFade > 0)
            {
                int rgbIndex = 0;
                if(flag || rgbIndex < 256)
                {
                    do
                    {
                        shade:
                        {
                            // primaryFade falls into three bands. Up to 256 it blends fadePalette
                            // with BasePalette using 256 − fade; 257 to 768 uses fadePalette as
                            // is; above 768 it blends BasePalette with fadePalette using 1024 −
                            // fade, so 900 gives 124.
                            if(MenuBuilder.primaryFade <= 768)
                            {
                                if(MenuBuilder.primaryFade <= 256)
                                {
                                    ActivePalette.colors[rgbIndex] = CameraState.blend(
                                        client.fadePalette[rgbIndex], true, 
                                        BasePalette.colors[rgbIndex], 
                                        256 - MenuBuilder.primaryFade);
                                    if(!flag)
                                        break shade;
                                }
                                ActivePalette.colors[rgbIndex] = client.fadePalette[rgbIndex];
                                if(flag)
                                    ActivePalette.colors[rgbIndex] = CameraState.blend(
                                        BasePalette.colors[rgbIndex], true, 
                                        client.fadePalette[rgbIndex], 
                                        1024 - MenuBuilder.primaryFade);
                            } else
                            {
                                ActivePalette.colors[rgbIndex] = CameraState.blend(
                                    BasePalette.colors[rgbIndex], true, 
                                    client.fadePalette[rgbIndex], 
                                    1024 - MenuBuilder.primaryFade);
                            }
                        }
                        rgbIndex++;
                    } while(rgbIndex < 256);
                }
                if(!flag)
                    break colour;
            }
            // Reached only when primaryFade is 0 or less, with flowFlag clear.
            if(AngleIndex.secondaryFade <= 0)
            {
                int rgbIndex = 0;
                if(flag || rgbIndex < 256)
                {
                    do
                    {
                        ActivePalette.colors[rgbIndex] = BasePalette.colors[rgbIndex];
                        rgbIndex++;
                    } while(rgbIndex < 256);
                }
                if(!flag)
                    break colour;
            }
            int rgbIndex = 0;
            if(flag || rgbIndex < 256)
            {
                do
                {
                    shade:
                    {
                        // Same three bands as above, driven by secondaryFade and using
                        // AlternatePalette in place of fadePalette.
                        if(AngleIndex.secondaryFade <= 768)
                        {
                            if(AngleIndex.secondaryFade <= 256)
                            {
                                ActivePalette.colors[rgbIndex] = CameraState.blend(
                                    AlternatePalette.colors[rgbIndex], true, 
                                    BasePalette.colors[rgbIndex], 
                                    256 - AngleIndex.secondaryFade);
                                if(!flag)
                                    break shade;
                            }
                            ActivePalette.colors[rgbIndex] = AlternatePalette.colors[rgbIndex];
                            if(flag)
                                ActivePalette.colors[rgbIndex] = CameraState.blend(
                                    BasePalette.colors[rgbIndex], true, 
                                    AlternatePalette.colors[rgbIndex], 
                                    1024 - AngleIndex.secondaryFade);
                        } else
                        {
                            ActivePalette.colors[rgbIndex] = CameraState.blend(
                                BasePalette.colors[rgbIndex], true, 
                                AlternatePalette.colors[rgbIndex], 
                                1024 - AngleIndex.secondaryFade);
                        }
                    }
                    rgbIndex++;
                } while(rgbIndex < 256);
            }
        }
        // Flame rows run from 1 to 254, and the row indent shrinks toward the bottom as 256 − yPos
        // falls.
        int colourOffset = 256;
        Canvas3.setClip(0, 9, 128, colourOffset + 7);
        // Canvas rows are 765 pixels wide, as the per-row advances below show, so 6885 = 9 × 765
        // is row 9, column 0, the top edge given to setClip.
        int pixel = 6885;
        int index = 0;
        DisplayFlags.titleBackground.draw(0, 0);
        Canvas3.resetClip();
        int yPos = 1;
        if(flag || yPos < colourOffset - 1)
        {
            do
            {
                // The left indent is flameShape scaled by (256 − yPos) / 256, plus 22, floored at
                // 0. With flameShape 40 at row 56, 200 × 40 / 256 = 31, plus 22 gives 53, so
                // columns 53 to 127 are drawn.
                int indent = ((colourOffset - yPos) * Cache2.flameShape[yPos]) / colourOffset + 22;
                if(indent < 0)
                    indent = 0;
                // Skips the buffer entries left of the indent, so each row consumes 128 entries.
                index += indent;
                int column = indent;
                if(flag || column < 128)
                {
                    do
                    {
                        int intensity = Chatbox.flameBuffer[index++];
                        shade:
                        {
                            if(intensity == 0)
                            {
                                pixel++;
                                if(!flag)
                                    break shade;
                            }
                            int background = ColorCodes.canvas.pixels[pixel];
                            int inverse = 256 - intensity;
                            int alpha = intensity;
                            int colour = ActivePalette.colors[intensity];
                            // Blends red and blue together and green separately, each as (inverse
                            // × background + intensity × colour) / 256. The masks keep the
                            // channels from spilling into one another, and the shift applies to
                            // the sum since + binds tighter than >>. At intensity 64 each channel
                            // is three quarters background and one quarter palette colour.
                            ColorCodes.canvas.pixels[pixel++] = ActorMover.bitAnd(inverse * ActorMover.bitAnd(65280, background) + alpha * ActorMover.bitAnd(colour, 65280), 16711680)
                                    + ActorMover.bitAnd(-16711936, ActorMover.bitAnd(colour, 16711935) * alpha + inverse * ActorMover.bitAnd(background, 16711935))
                                    >> 8;
                        }
                        column++;
                    } while(column < 128);
                }
                // Each row moves pixel past the 128 − indent columns drawn, then on by 765 − 128 +
                // indent, so rows start 765 apart.
                pixel += -128 + (indent + 765);
                yPos++;
            } while(yPos < colourOffset - 1);
        }
        Canvas3.setClip(637, 9, 765, colourOffset + 7);
        // 9 × 765 + 661 is row 9, column 661, the left edge of the right-side flame rows.
        int rowStart = 7546;
        Layout.mirroredBackground.draw(382, 0);
        Canvas3.resetClip();
        index = 0;
        yPos = 1;
        boolean skipCheck = false;
        if(key != -128)
        {
            readTile(80, 70, -95, -12, 86, -92, null, -32);
            skipCheck = flag;
        }
        if(skipCheck || yPos < colourOffset - 1)
        {
            do
            {
                // The right indent has no +22 and narrows the row instead of shifting the buffer.
                // The same row 56 with flameShape 40 gives indent 31 and width 72.
                int indent = Cache2.flameShape[yPos] * (colourOffset - yPos) / colourOffset;
                int width = 103 - indent;
                int dest = rowStart + indent;
                int column = 0;
                if(flag || column < width)
                {
                    do
                    {
                        int intensity = Chatbox.flameBuffer[index++];
                        if(intensity != 0)
                        {
                            int alpha = intensity;
                            int inverse = 256 - intensity;
                            int colour = ActivePalette.colors[intensity];
                            int background = ColorCodes.canvas.pixels[dest];
                            ColorCodes.canvas.pixels[dest++] = ActorMover.bitAnd(-16711936, ActorMover.bitAnd(background, 16711935) * inverse + alpha * ActorMover.bitAnd(colour, 16711935))
                                    + ActorMover.bitAnd(inverse * ActorMover.bitAnd(65280, background) + alpha * ActorMover.bitAnd(colour, 65280), 16711680)
                                    >> 8;
                            if(flag)
                                dest++;
                        } else
                        {
                            dest++;
                        }
                        column++;
                    } while(column < width);
                }
                // dest has moved indent + width past rowStart, so this lands exactly 765 further
                // on.
                rowStart = dest + (765 - width - indent);
                // Skips the unread buffer entries so rows stay 128 entries apart, as on the left.
                index += 128 - width;
                yPos++;
            } while(yPos < colourOffset - 1);
        }
        }catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.A(" + key + ')');
        }   }

    /**
     * Decodes one tile's entry from buffer, handling each opcode byte in turn until a height
     * opcode (0 or 1) ends the tile. Opcodes 2 to 49 set an overlay, 50 to 81 set tile flags, and
     * higher values set the underlay. Tiles outside 0..103 on either axis have the same bytes
     * consumed with nothing stored. Planes above 0 build on the height of the plane below, so
     * lower planes must be read first.
     */
    static final void readTile(int baseX, int zLevel, int y, int rotation, int baseY, int plane
        , Buffer buffer, int x){
        boolean flag = client.flowFlag;
        try
        {
            tiles:
            {
                // tiles outside the 104x104 area only have their data skipped
                if(x < 0 || x >= 104 || y < 0 || y >= 104){
                    for(;;){
                        int b = buffer.readUnsignedByte(0);
                        if(b == 0){
                            break;
                        }
                        if(b == 1){
                            buffer.readUnsignedByte(0);
                            if (!flag){
                                break tiles;
                            }
                        }
                        // Here opcodes above 49 carry no extra byte and 2 to 49 carry one, the
                        // overlay id that the in-range path stores.
                        if(b > 49){
                            continue;
                        }
                        buffer.readUnsignedByte(0);
                        if (flag){
                            break;
                        }
                    }
                    if(!flag){
                        break tiles;
                    }
                }
                // Cleared first so a tile with no flag opcode ends with flags 0.
                client.tileFlags[plane][x][y] = 0;
                for(;;){
                    int b = buffer.readUnsignedByte(0);
                    if(b == 0){
                        if(plane == 0){
                            // Opcode 0 on plane 0 takes a generated height from NoiseGenerator at
                            // coordinates offset by baseX and baseY plus fixed constants, negated
                            // and scaled by 8. On higher planes it is the plane below minus 240.
                            FontLookup.tileHeights[0][x][y] = -NoiseGenerator.heightAt(932731 + x + baseX, baseY + 556238 + y, zLevel + 73) * 8;
                            if (!flag) {
                                break;
                            }
                        }
                        FontLookup.tileHeights[plane][x][y] = FontLookup.tileHeights[plane - 1][x][y] - 240;
                        if (!flag) {
                            break;
                        }
                    }
                    if(b == 1){
                        int amount = buffer.readUnsignedByte(0);
                        // An explicit amount of 1 counts as 0. Amount 5 gives -40 on plane 0, or
                        // the plane below minus 40.
                        if(amount == 1) {
                            amount = 0;
                        }
                        if(plane == 0){
                            FontLookup.tileHeights[0][x][y] = -amount * 8;
                            if (!flag){
                                break;
                            }
                        }
                        FontLookup.tileHeights[plane][x][y] = -(8 * amount) + FontLookup.tileHeights[plane - 1][
                            x][y];
                        if (!flag){
                            break;
                        }
                    }
                    if(b <= 49){
                        // The overlay id byte follows the opcode and is read with a key derived
                        // from zLevel.
                        Player2.overlayIds[plane][x][y] = buffer.readByte(ActionHandler.xorInts(zLevel, 49102));
                        // Opcodes 2..49 carry an overlay. For b = 11, the shape is (11 − 2) / 4 =
                        // 2 and the rotation is (9 + rotation) & 3.
                        TileShapes.overlayShapes[plane][x][y] = (byte)((b - 2) / 4);
                        Animation.overlayRotations[plane][x][y] = (byte) ActorMover.bitAnd(3, b - 2 + rotation);
                        if (!flag) {
                            continue;
                        }
                    }
                    if(b <= 81){
                        // Opcodes 50 to 81 map to flags 1 to 32, so b = 52 stores 3. A later flag
                        // opcode overwrites an earlier one.
                        client.tileFlags[plane][x][y] = (byte)(b - 49);
                        if (!flag){
                            continue;
                        }
                    }
                    // Opcodes 82 and up map to underlay b − 81, and decoding then continues with
                    // the next opcode. The byte cast wraps values above 127, so b = 250 stores
                    // -87.
                    Underlays.underlayIds[plane][x][y] = (byte)(b - 81);
                    if (flag) {
                        break;
                    }
                }
            }
            // Any zLevel other than -50 clears defaultLabel, whichever path decoded the tile.
            if(zLevel != -50) {
                defaultLabel = null;
            }
            frameCount++;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.F(" + baseX + ',' + zLevel + ',' + y + ',' + 
                rotation + ',' + baseY + ',' + plane + ',' + (buffer != null ? "{...}" : "null") + ',' + 
                x + ')');
        }
    }

    /**
     * The voices walked in order by mix, skip, firstChild and nextChild; the shown code only reads
     * it.
     */
    NodeDeque voiceQueue;
    static u defaultWorldLabel;
    static int packet219Count;
    static u[] labelPool;
    static int tickTotal;
    static volatile int keyIdleTicks;
    static int frameCount;
    static int stepsCount;
    static int updateCount;
    static int sessionCount;
    static int sampleBuffer[];
    static int iterCounter;
    /**
     * Mixed or skipped ahead of the voices on each block; mixVoice adds streams that are still
     * fading out after a retrigger.
     */
    SoundMixer mixer;

    /**
     * Runs after the field initializers above it, so subscribeMessage is already built. worldLabel
     * is shared by defaultWorldLabel and currentLabel, and closeLabel by defaultLabel.
     */
    static
    {
        worldLabel = TextFactory.create((byte)-122, "World");
        mapLabel = TextFactory.create((byte)-112, "mapfunction");
        defaultWorldLabel = worldLabel;
        membershipMessage = TextFactory.create((byte)-68, "Bitte starten Sie eine Mitgliedschaft");
        // 100 empty slots; sampleBuffer below starts as 1000 zeros.
        labelPool = new u[100];
        activeLabel = subscribeMessage;
        sessionCount = 0;
        closeLabel = TextFactory.create((byte)-84, "Close");
        keyIdleTicks = 0;
        currentLabel = worldLabel;
        defaultLabel = closeLabel;
        sampleBuffer = new int[1000];
    }

    /**
     * voiceQueue and mixer are created before the try, so only storing synth is wrapped. mix and
     * skip read synth, so it must be non-null before either is called.
     */
    WorldRenderer(MidiSynth synth)
    {
        voiceQueue = new NodeDeque();
        mixer = new SoundMixer();
        try
        {
            this.synth = synth;
        }
        catch(RuntimeException runtimeexception)
        {
            throw ErrorWrapper.wrap(runtimeexception, "wa.<init>(" + (synth != null ? "{...}" : "null") + ')');
        }
    }
}
