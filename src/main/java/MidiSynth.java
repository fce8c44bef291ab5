/*
 * Plays MIDI sequences through sample-based voices, and also holds static routines that refresh
 * ground-item display, ease the camera, evaluate small condition scripts and drive the login
 * handshake. Playback begins with startSequence, which loads the MidiClock. mix and skip then
 * split each output block at event times, calling advanceClock to read due events and handleMidi
 * to apply them. handleMidi edits sixteen per-channel controller arrays and starts or releases
 * voices (GameLoader). Voices are kept in renderer.voiceQueue and indexed by
 * activeNotes[channel][key] and groupNotes[channel][group]. updateNote refreshes one voice's rate,
 * envelopes, volume and pan from that channel state, while releaseChannel and releaseAllNotes end
 * voices in bulk.
 */
import java.io.IOException;
import java.net.Socket;
import java.security.SecureRandom;

final class MidiSynth extends StreamNode {
	static int A;
	static int Ab;
	static int B;
	static int Bb;
	static int C;
	static int Db;
	static int E;
	static int F;
	static int Gb;
	static int H;
	static int K;
	static int Kb;
	static int L;
	static int M;
	static int Mb;
	static int N;
	static int Nb;
	static int O;
	static int P;
	static int Pb;
	static int Qb;
	static int Rb;
	static int Tb;
	static int U;
	static int Xb;
	static int Y;
	static int Z;
	static int bb_2;
	static u captionText;
	static int cb_2;
	static int db;
	static int eb;
	static u headingText;
	static int kb;
	static u labelText;
	static int lb_2;
	static int nb_2;
	static int ob_2;
	static int qb_2;
	static boolean recordingEnabled;
	static int sb;
	static u selectedItemText;
	static int tb;
	static u titleText;
	static int ub;
	static int xb;
	static int yb;
	static int z;
	static int zb;
   /**
    * Static counters like this one are incremented by a method on each call; appendCalls counts
    * calls to startSequence.
    */
   static int appendCalls;
   static int advanceClockCount;
   static int pumpCalls;
   static int controlCount;
   /**
    * Holds the loaded sequence. trackTicks gives each track's next event tick, and tickTime
    * converts a tick to the time scale that tickTarget and sampleCarry use.
    */
   private MidiClock clock;
   static int instrumentCalls;
   static int queueCalls;
   /**
    * Per-channel parameter selection, built by controllers 98..101 and tested by data entry in
    * handleMidi; resetChannel sets it to 32767.
    */
   private int[] fineValue;
   static int writeCalls;
   private static u messageText = TextFactory.create((byte)-42, "Message");
   /**
    * Multiplies every voice volume in computeNoteVolume as a fraction of 256, so the initial 256
    * leaves the channel-scaled volume unchanged.
    */
   private int masterVolume;
   static int muteChannelCount;
   static int releaseCalls;
   static int releaseCount;
   static int volumeCalls;
   static int sustainCalls;
   static int stopCalls;
   /**
    * Pitch-wheel range per channel, read by computeRate in units of 1/4096; resetChannel sets 256.
    */
   private int[] bendRange = new int[16];
   static int tickCount;
   /**
    * Caches loaded instrument banks (Background) by instrument id. loadInstrument fills it, and
    * noteOn looks up lastProgram in it.
    */
   private ChannelTable channelTable;
   static int computeCount;
   static u activeText;
   /**
    * 14-bit pitch-wheel position per channel, centred at 8192, which resetChannel restores.
    */
   private int[] pitchBend;
   static u abortLabel = TextFactory.create((byte)-110, "Hier wechseln");
   static int evalCount;
   static int clearCalls;
   /**
    * Per-channel mode bits. Bit 1 follows controller 64 and holds release envelopes in updateNote.
    * Bit 2 follows controller 65 and makes noteOn glide an existing voice. Bit 4 follows
    * controller 81 and gates setSustain.
    */
   int[] flags;
   static int resetCount;
   static int midiEventCount;
   static int pauseCount;
   static int resetNotesCount;
   int[] pitchRatio;
   /**
    * Instrument id in effect per channel. noteOn looks up its bank here, and resetChannelNotes
    * clears the channel's exclusive groups when it changes.
    */
   private int[] lastProgram;
   static u noteLabel;
   static int idleCount = 0;
   /**
    * Instrument id chosen through setControl. resetChannels copies it back into lastProgram, so
    * program changes from a sequence last only until the next reset.
    */
   private int[] programs;
   static int sinkCalls;
   static int clockCalls;
   /**
    * Bank bits per channel (bits 7..20), added to a 7-bit program number on program change.
    */
   private int[] banks;
   static int flushCount;
   static int setControlCount;
   static u altText;
   static int resetChannelCount;
   /**
    * Voice currently held for each channel and key, or null. Entries are cleared when their voice
    * is released or dropped.
    */
   private GameLoader[][] activeNotes;
   static int sustainCount;
   static int fineTuneCount;
   static int volumeUpdates;
   /**
    * 14-bit fine-tune per channel, set by controllers 17/49 through setFineTune; 8192 after reset.
    */
   private int[] fineTune;
   /**
    * 14-bit channel pan from controllers 10/42, centre 8192, combined with each voice's own pan in
    * computePan.
    */
   private int[] channelPan;
   static int transposeCount;
   static int spawnCalls2;
   static int releaseNoteCount;
   static int clearLevelCount;
   static int queueCount;
   /**
    * Latest voice started in each exclusive group of a channel. A new voice in the same group
    * releases the previous held one, and updateNote holds back the release envelope of the latest
    * one.
    */
   private GameLoader[][] groupNotes;
   static int noteUpdateCount;
   /**
    * 14-bit modulation from controllers 1/33; computeRate adds its upper bits (value >> 7) to the
    * vibrato depth.
    */
   private int[] vibrato;
   /**
    * 14-bit expression from controllers 11/43, reset to 16383, multiplied with volumeLevel in
    * computeNoteVolume.
    */
   private int[] expression;
   static int pitchWheelCount;
   /**
    * 14-bit channel volume from controllers 7/39, reset to 12800 (an MSB of 100).
    */
   private int[] volumeLevel;
   static u cancelLabel;
   /**
    * Start offset per channel from controllers 16/48, as a fraction of 16384 of the sample; zero
    * plays from the start.
    */
   int[] sampleOffsets;
   static int masterVolumeCount;
   static ObjectDef objectDefCache;
   static int noteOnCount;
   static int positionCount;
   private static u loadedLabel;
   static int noteBufferCount;
   static int releaseAllCount;
   static int seekCount;
   static u testLabel;
   static int noteOffCount;
   static Prefix prefix;
   /**
    * Glide speed per channel from controllers 5/37, reset to 8192; updateNote turns it into how
    * fast a glide's rate falls.
    */
   private int[] glideSpeed;
   static int computeRateCount;
   /**
    * When set, advanceClock rewinds the sequence at its end instead of unloading it.
    */
   private boolean looping;
   /**
    * Track whose event is due next, as chosen by clock.nextTrack.
    */
   private int currentIndex;
   /**
    * Tick of the next due event; advanceClock handles every track event at this tick before moving
    * on.
    */
   private int currentTick;
   /**
    * Elapsed playback time on the tickTime scale; mix and skip add samplesPerTick for each output
    * sample.
    */
   private long sampleCarry;
   /**
    * Time of the next due event, on the same scale as sampleCarry.
    */
   private long tickTarget;
   /**
    * Owns voiceQueue, the list of live voices, and mixer, which receives streams still fading out
    * after their voice is dropped.
    */
   private WorldRenderer renderer;

   /**
    * Chooses which items a ground tile shows: the most valuable item, plus the first two others
    * with distinct ids. A stackable item's value is multiplied by amount + 1, so 5 coins worth 10
    * each score 60. A tile with no deque or no items has its ground items removed from the scene.
    */
   static final void updateGroundItems(int tileY, int guard, int tileX) {
      try {
         spawnCalls2++;
         if(guard != 0) {
            updateGroundItems(83, -72, 8);
         }

         NodeDeque items = GameLoader2.tileGrid[Constants.currentPlane][tileX][tileY];
         if(items == null) {
            NodeList.scene.removeGroundItems(Constants.currentPlane, tileX, tileY);
         } else {
            // Starting below any ordinary value lets the first item win. Later items replace it
            // only with a strictly larger value, so ties keep the earlier item.
            int bestValue = -99999999;
            TileLoc best = null;

            for(TileLoc item = (TileLoc)items.peekForward((byte)50); item != null; item = (TileLoc)items.peekNext((byte)107)) {
               ChunkTable def = ChunkTableCache.get(-77, item.itemId);
               int value = def.value;
               if(def.stackable == 1) {
                  value *= item.amount + 1;
               }

               if(value > bestValue) {
                  best = item;
                  bestValue = value;
               }
            }

            if(best == null) {
               NodeList.scene.removeGroundItems(Constants.currentPlane, tileX, tileY);
            } else {
               TileLoc second = null;
               items.linkAfter(best, 26364);
               // uid is 0x60000000 + tileX + tileY*128. Example: tile
               // (10,20) gives 0x60000000 + 2570.
               int uid = 1610612736 + (tileX + (tileY << 7));
               TileLoc item = (TileLoc)items.peekForward((byte)50);
               TileLoc third = null;

               // second is the first item whose id differs from best. third is the first item
               // whose id differs from both, so at most three distinct ids are passed on.
               while(item != null) {
                  if(item.itemId != best.itemId) {
                     if(second == null) {
                        second = item;
                     }

                     if(item.itemId != second.itemId && third == null) {
                        third = item;
                     }
                  }

                  item = (TileLoc)items.peekNext((byte)39);
               }

               // Height comes from interpolateValue at the tile centre, 64 units into the 128-unit
               // tile.
               NodeList.scene.setGroundItems(Constants.currentPlane, tileX, tileY, GameLoader.interpolateValue(64 + tileX * 128, 64 + tileY * 128, Constants.currentPlane, -2), best, uid, second, third);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.LA(" + tileY + ',' + guard + ',' + tileX + ')');
      }
   }

   /**
    * Receives channel-pressure events from handleMidi with guard 65, for which it only counts the
    * call; channel and value are not used.
    */
   private final void clearLevels(byte guard, int channel, int value) {
      try {
         clearLevelCount++;
         if(guard != 65) {
            this.sampleOffsets = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.HA(" + guard + ',' + channel + ',' + value + ')');
      }
   }

   /**
    * Releases voices left sounding by mode bit 2. In that mode releaseNote drops a key from
    * activeNotes but keeps the voice held when no other held voice is on the channel. Such a voice
    * is still held (releasePosition < 0) yet absent from activeNotes, and this loop starts its
    * release. It does nothing while bit 2 is clear, which is why callers run it before clearing
    * that bit.
    */
   private final void muteChannel(int guard, int channel) {
      try {
         if((2 & this.flags[channel]) != 0) {
            for(GameLoader note = (GameLoader)this.renderer.voiceQueue.peekForward((byte)50); note != null; note = (GameLoader)this.renderer.voiceQueue.peekNext((byte)84)) {
               if(channel == note.channel && this.activeNotes[channel][note.slotIndex] == null && note.releasePosition < 0) {
                  note.releasePosition = 0;
               }
            }
         }

         int check = 67 % ((guard - 42) / 49);
         muteChannelCount++;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.DA(" + guard + ',' + channel + ')');
      }
   }

   /**
    * Clears the static text and cache references. altText and activeText alias messageText and
    * loadedLabel, so each reference is cleared on its own.
    */
   public static void shutdown(byte guard) {
      try {
         altText = null;
         objectDefCache = null;
         noteLabel = null;
         cancelLabel = null;
         activeText = null;
         testLabel = null;
         loadedLabel = null;
         prefix = null;
         messageText = null;
         abortLabel = null;
         if(guard != -36) {
            evalScript(null, -50, -118);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.U(" + guard + ')');
      }
   }

   /**
    * With skip false, returns every channel to its reset state. All voices are dropped first, so
    * the resetChannel pass finds an empty voiceQueue. Used by the constructor, pause, the end of a
    * non-looping sequence and a 0xFF status event.
    */
   private final void resetChannels(boolean skip) {
      try {
         if(!skip) {
            resetCount++;
            // Channel -1 covers all 16 channels. lastProgram is then restored, and banks
            // keeps only the bank bits of each program.
            this.releaseAllNotes(-1, 23587);
            this.resetChannel(125, -1);
            int channel = 0;

            // setControl writes both programs and lastProgram, but a sequence's program change
            // writes only lastProgram. This copy therefore undoes sequence changes and keeps
            // setControl's choice; groupNotes is not cleared here.
            while(channel < 16) {
               this.lastProgram[channel] = this.programs[channel];
               ++channel;
            }

            channel = 0;

            // bitAnd with -128 clears the low 7 bits, so program 16389 keeps bank bits 16384.
            while(channel < 16) {
               this.banks[channel] = ActorMover.bitAnd(this.programs[channel], -128);
               ++channel;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.W(" + skip + ')');
      }
   }

   /**
    * Optionally runs one login step, then empties four shared caches.
    */
   static final void flushBuffers(boolean skipNetwork) {
      try {
         if(!skipNetwork) {
            pumpNetwork((byte)47);
         }

         flushCount++;
         ErrorWrapper.cache.clear(-22666);
         BaseBuffer.buffers.clear(-22666);
         ModelCache.models.clear(-22666);
         Cache.entries.clear(-22666);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.N(" + skipNetwork + ')');
      }
   }

   /**
    * Eases the camera once per call. Pitch and yaw velocities move halfway toward a key-driven
    * limit, or halve when no key is held. The focus point follows the local player, and
    * minimumPitch tracks the terrain relief around the camera.
    */
   static final void updateCamera(int guard) {
      try {
         if(ChunkTable.keysDown[98]) {
            // Integer halving stops short of the limit. From 0 with keysDown[98] held, velocity
            // goes 6, 9, 10, 11 and then stays 11, since (12 - 11) / 2 is 0.
            MapTileRenderer.pitchVelocity += (12 - MapTileRenderer.pitchVelocity) / 2;
         } else if(ChunkTable.keysDown[99]) {
            MapTileRenderer.pitchVelocity += (-12 - MapTileRenderer.pitchVelocity) / 2;
         } else {
            MapTileRenderer.pitchVelocity /= 2;
         }

         // Pitch is kept within 128..383 by this check and the upper one further down.
         ChannelTable.cameraPitch += MapTileRenderer.pitchVelocity / 2;
         if(ChannelTable.cameraPitch < 128) {
            ChannelTable.cameraPitch = 128;
         }

         int targetX = Engine.localPlayer.fineX + Tick.cameraOffsetX;
         int targetY = Engine.localPlayer.fineY + TerrainTools.cameraOffsetY;
         // A gap of more than 500 units on either axis snaps the focus. Smaller gaps close by 1/16
         // per call, so a 320-unit gap moves 20, and gaps under 16 round to no movement.
         if(targetY - ChannelTable.cameraY > 500 || ChannelTable.cameraY - targetY > 500 || targetX - client.cameraX > 500 || client.cameraX - targetX > 500) {
            client.cameraX = targetX;
            ChannelTable.cameraY = targetY;
         }

         if(ChannelTable.cameraPitch > 383) {
            ChannelTable.cameraPitch = 383;
         }

         if(targetY != ChannelTable.cameraY) {
            ChannelTable.cameraY += (targetY - ChannelTable.cameraY) / 16;
         }

         volumeUpdates++;
         if(client.cameraX != targetX) {
            client.cameraX += (targetX - client.cameraX) / 16;
         }

         // Each tile is 128 units.
         int tileY = ChannelTable.cameraY >> 7;
         if(ChunkTable.keysDown[96]) {
            TileRenderer.yawVelocity += (-24 - TileRenderer.yawVelocity) / 2;
         } else if(ChunkTable.keysDown[97]) {
            TileRenderer.yawVelocity += (24 - TileRenderer.yawVelocity) / 2;
         } else {
            TileRenderer.yawVelocity /= 2;
         }

         int tileX = client.cameraX >> 7;
         // Masking with 0x7ff wraps yaw into 0..2047.
         SceneUpdater.cameraYaw = 0x7ff & SceneUpdater.cameraYaw + TileRenderer.yawVelocity / 2;
         int cameraHeight = GameLoader.interpolateValue(client.cameraX, ChannelTable.cameraY, Constants.currentPlane, -2);
         int maxRise = 0;
         // The 9x9 scan runs only when the camera tile is 4..99 on both axes, which keeps x and y
         // within 0..103.
         if(tileY > 3 && tileX > 3 && tileY < 100 && tileX < 100) {
            for(int y = tileY - 4; y <= tileY + 4; ++y) {
               for(int x = tileX - 4; x <= tileX + 4; ++x) {
                  int plane = Constants.currentPlane;
                  // If bit 2 of tileFlags[1] is set at a tile and the plane is below 3, heights
                  // come from the plane above.
                  if(plane < 3 && (client.tileFlags[1][x][y] & 2) == 2) {
                     ++plane;
                  }

                  // maxRise keeps the largest value of cameraHeight minus tile height, and stays 0
                  // if none is positive.
                  int rise = -FontLookup.tileHeights[plane][x][y] + cameraHeight;
                  if(maxRise < rise) {
                     maxRise = rise;
                  }
               }
            }
         }

         // target is 192 per unit of rise, clamped to 32768..98048. A rise of 200 gives 38400; a
         // rise of 600 gives 115200, which is cut to 98048.
         int target = 192 * maxRise;
         int check = 20 % ((-11 - guard) / 40);
         if(target > 98048) {
            target = 98048;
         }

         if(target < 32768) {
            target = 32768;
         }

         // minimumPitch rises by 1/24 of the gap but falls by only 1/80. From 32768 toward 56768
         // it gains 1000 in one call.
         if(target <= ViewState.minimumPitch) {
            if(ViewState.minimumPitch > target) {
               ViewState.minimumPitch += (target - ViewState.minimumPitch) / 80;
            }
         } else {
            ViewState.minimumPitch += (target - ViewState.minimumPitch) / 24;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.KA(" + guard + ')');
      }
   }

   /**
    * Sets a lasting program for a channel via setControl, so the choice survives resetChannels.
    */
   final synchronized void queueEvent(int program, int guard, int channel) {
      try {
         this.setControl(program, channel, (byte)97);
         if(guard != 0) {
            this.fineTune = null;
         }

         queueCalls++;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.IA(" + program + ',' + guard + ',' + channel + ')');
      }
   }

   /**
    * Combines channel volume, expression, note velocity scale, master volume, decay and both
    * envelopes into one volume. At reset controllers channelGain is 25598 and its squared term
    * 19997. A volumeScale of 1000 then gives scaled 610, and with masterVolume 256 a volume of 610
    * before decay and envelopes.
    */
   private final int computeNoteVolume(int guard, GameLoader note) {
      try {
         Instrument instrument = note.instrument;
         computeCount++;
         // Operator precedence makes this (4096 + volume * expression) >> 13, which cuts a 14-bit
         // by 14-bit product back to about 15 bits with rounding.
         int channelGain = 4096 + this.volumeLevel[note.channel] * this.expression[note.channel] >> 13;
         // Squaring channelGain (then >> 15) makes the response to volume and expression quadratic
         // before volumeScale is applied.
         int scaled = note.volumeScale * (channelGain * channelGain + 16384 >> 15) + 16384 >> 15;
         int volume = 128 + this.masterVolume * scaled >> 8;
         int check = -110 / ((13 - guard) / 62);
         if(instrument.decay > 0) {
            // Decay halves the volume each time decayPosition grows by 51200/decay, since 1.953125E-5
            // is 1/51200.
            volume = (int)((double)volume * Math.pow(0.5D, 1.953125E-5D * (double)note.decayPosition * (double)instrument.decay) + 0.5D);
         }

         // Attack envelope entries come in pairs: an even entry is a position (times 256) and the
         // next is a level, where 64 leaves the volume unchanged. Between point envIndex and the
         // next one, the level is interpolated on envAccum; at the last point its level is used as
         // is. Example: levels 64 and 32 at positions 0 and 4, with envAccum 512, give 48.
         if(instrument.attackEnvelope != null) {
            int position = note.envAccum;
            int level = instrument.attackEnvelope[note.envIndex + 1];
            if(instrument.attackEnvelope.length - 2 > note.envIndex) {
               int start = (0xff & instrument.attackEnvelope[note.envIndex]) << 8;
               int end = instrument.attackEnvelope[2 + note.envIndex] << 8 & 0xff00;
               level += (-level + instrument.attackEnvelope[note.envIndex + 3]) * (position - start) / (-start + end);
            }

            // Adding 32 before >> 6 rounds the result; level 32 halves the volume and level 64
            // keeps it.
            volume = 32 + volume * level >> 6;
         }

         // The release envelope applies only after release (releasePosition > 0) and is positioned by
         // releasePosition.
         if(note.releasePosition > 0 && instrument.releaseEnvelope != null) {
            // Release entries use the same position/level pairs, interpolated on releasePosition.
            int level = instrument.releaseEnvelope[note.releaseIndex + 1];
            int position = note.releasePosition;
            if(note.releaseIndex < instrument.releaseEnvelope.length - 2) {
               int start = 0xff00 & instrument.releaseEnvelope[note.releaseIndex] << 8;
               int end = (0xff & instrument.releaseEnvelope[note.releaseIndex + 2]) << 8;
               level += (position - start) * (-level + instrument.releaseEnvelope[3 + note.releaseIndex]) / (-start + end);
            }

            volume = 32 + level * volume >> 6;
         }

         return volume;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.R(" + guard + ',' + (note != null?"{...}":"null") + ')');
      }
   }

   /**
    * Reports whether the clock still holds a sequence; advanceClock unloads it at a non-looping
    * end.
    */
   final synchronized boolean isClockRunning(int guard) {
      try {
         if(guard > -34) {
            this.flags = null;
         }

         clockCalls++;
         return this.clock.isLoaded();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.FA(" + guard + ')');
      }
   }

   /**
    * Handles every event due at currentTick across all tracks, then records the next due track,
    * tick and time. mix and skip call it with 128; any other guard returns at once. Each inner
    * pass reads one event from track, hands status events (bit 7 set) to handleMidi with 8192, and
    * reads the next delta. The outer loop moves to nextTrack and repeats while that track's tick
    * equals the tick being handled.
    */
   private final void advanceClock(int guard) {
      try {
         int track = this.currentIndex;
         if(guard != 128) {
            return;
         }

         long time = this.tickTarget;
         int tick = this.currentTick;
         advanceClockCount++;

         while(this.currentTick == tick) {
            while(tick == this.clock.trackTicks[track]) {
               this.clock.selectTrack(track);
               int event = this.clock.readEvent(track);
               // Event 1 marks the end of a track. Once all tracks have ended, a non-looping
               // sequence, or one ending at tick 0, resets the channels and unloads. Otherwise the
               // clock rewinds, taking the current event time.
               if(event == 1) {
                  this.clock.endTrack();
                  this.clock.savePosition(track);
                  if(this.clock.allTracksEnded()) {
                     if(!this.looping || tick == 0) {
                        this.resetChannels(false);
                        this.clock.unload();
                        return;
                     }

                     this.clock.rewind(time);
                  }
                  // break leaves this track without reading a further delta, and nextTrack then
                  // chooses where to continue.
                  break;
               }

               if((event & 0x80) != 0) {
                  this.handleMidi(8192, event);
               }

               this.clock.readDelta(track);
               this.clock.savePosition(track);
            }

            track = this.clock.nextTrack();
            tick = this.clock.trackTicks[track];
            time = this.clock.tickTime(tick);
         }

         this.currentTick = tick;
         this.currentIndex = track;
         this.tickTarget = time;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.J(" + guard + ')');
      }
   }

   /**
    * Together with firstChild, which returns renderer, this presents renderer as the synth's only
    * child stream node.
    */
   final synchronized StreamNode nextChild() {
      try {
         sinkCalls++;
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.B(" + ')');
      }
   }

   /**
    * Runs script index of def as a flat expression. Returns its value, -2 when def has no such
    * script, or -1 if evaluation throws, such as when reading past the script's end. Opcodes 15,
    * 16 and 17 set subtract, divide or multiply for the next value. Every other nonzero opcode
    * yields a value, combined with the pending operator (addition by default), after which the
    * operator resets. Opcode 0 ends the script. Example: 20,5,15,20,3,0 returns 5 - 3 = 2.
    */
   static final int evalScript(ObjectDef def, int index, int guard) {
      try {
         evalCount++;
         if(def.scripts != null && def.scripts.length > index) {
            try {
               if(guard != -16647) {
                  cancelLabel = null;
               }

               int[] script = def.scripts[index];
               int result = 0;
               int position = 0;
               int operator = 0;

               while(true) {
                  int opcode = script[position++];
                  int value = 0;
                  int nextOperator = 0;
                  if(opcode == 0) {
                     return result;
                  }

                  if(opcode == 1) {
                     value = TileScene.currentLevels[script[position++]];
                  }

                  if(opcode == 15) {
                     nextOperator = 1;
                  }

                  if(opcode == 16) {
                     nextOperator = 2;
                  }

                  if(opcode == 2) {
                     value = Shades.baseValues[script[position++]];
                  }

                  if(opcode == 17) {
                     nextOperator = 3;
                  }

                  if(opcode == 3) {
                     value = DisplayFlags.statValues[script[position++]];
                  }

                  if(opcode == 4) {
                     // The container id packs two script words as high << 16 plus low. Containers
                     // store item id + 1, and members items count only on a members' world.
                     ObjectDef container = GameLoader2.getCachedEntry(-101, (script[position++] << 16) + script[position++]);
                     int itemId = script[position++];
                     if(itemId != -1 && (!ChunkTableCache.get(-78, itemId).members || ActionHandler.mode == 1)) {
                        for(int slot = 0; slot < container.itemIds.length; ++slot) {
                           if(container.itemIds[slot] == itemId + 1) {
                              value += container.itemAmounts[slot];
                           }
                        }
                     }
                  }

                  if(opcode == 5) {
                     value = MapTileRenderer.settings[script[position++]];
                  }

                  if(opcode == 6) {
                     // baseValues gives a 1-based index into thresholds, hence the -1.
                     value = ObjectModel.thresholds[-1 + Shades.baseValues[script[position++]]];
                  }

                  if(opcode == 7) {
                     value = MapTileRenderer.settings[script[position++]] * 100 / 46875;
                  }

                  if(opcode == 8) {
                     value = Engine.localPlayer.level;
                  }

                  if(opcode == 9) {
                     // Sums baseValues over those of the first 25 slots whose activeFlags entry is
                     // set.
                     for(int slot = 0; slot < 25; ++slot) {
                        if(Storage.activeFlags[slot]) {
                           value += Shades.baseValues[slot];
                        }
                     }
                  }

                  if(opcode == 10) {
                     ObjectDef container = GameLoader2.getCachedEntry(-76, (script[position++] << 16) + script[position++]);
                     int itemId = script[position++];
                     if(itemId != -1 && (!ChunkTableCache.get(-123, itemId).members || ActionHandler.mode == 1)) {
                        for(int slot = 0; slot < container.itemIds.length; ++slot) {
                           if(container.itemIds[slot] == itemId + 1) {
                              // Presence alone counts: any amount of the item yields 999999999.
                              value = 999999999;
                              break;
                           }
                        }
                     }
                  }

                  if(opcode == 11) {
                     value = Dims.runEnergy;
                  }

                  if(opcode == 12) {
                     value = Colors.amount;
                  }

                  if(opcode == 13) {
                     // Tests one bit, where the next word is the bit number within the setting.
                     // Setting 5 with bit 2 gives 1; with bit 1 it gives 0.
                     int setting = MapTileRenderer.settings[script[position++]];
                     value = (1 << script[position++] & setting) == 0?0:1;
                  }

                  if(opcode == 14) {
                     value = u.tileFlagAt(script[position++], -106);
                  }

                  // Converts the player's fine position to tile units (>> 7, 128 per tile) and
                  // adds the region base; opcode 19 does the same for x.
                  if(opcode == 18) {
                     value = (Engine.localPlayer.fineY >> 7) + IntHashTable.baseY;
                  }

                  if(opcode == 19) {
                     value = Layout.baseX + (Engine.localPlayer.fineX >> 7);
                  }

                  if(opcode == 20) {
                     // Literal: the next script word is the value itself.
                     value = script[position++];
                  }

                  // Operators apply strictly left to right with no precedence, and division by
                  // zero leaves result unchanged. An unrecognised opcode counts as value 0 under
                  // the pending operator, so after a multiply it zeroes the result.
                  if(nextOperator != 0) {
                     operator = nextOperator;
                  } else {
                     if(operator == 0) {
                        result += value;
                     }

                     if(operator == 1) {
                        result -= value;
                     }

                     if(operator == 2 && value != 0) {
                        result /= value;
                     }

                     if(operator == 3) {
                        result *= value;
                     }

                     operator = 0;
                  }
               }
            } catch (Exception e) {
               return -1;
            }
         } else {
            return -2;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.SA(" + (def != null?"{...}":"null") + ',' + index + ',' + guard + ')');
      }
   }

   /**
    * Switches the channel's program. Only a real change clears all 128 exclusive-group slots, so
    * old voices are no longer treated as the latest member of any group.
    */
   private final void resetChannelNotes(int program, int channel, int guard) {
      try {
         if(program != this.lastProgram[channel]) {
            this.lastProgram[channel] = program;

            for(int slot = 0; slot < 128; ++slot) {
               this.groupNotes[channel][slot] = null;
            }
         }

         resetNotesCount++;
         if(guard < 50) {
            this.looping = true;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.CA(" + program + ',' + channel + ',' + guard + ')');
      }
   }

   /**
    * Stores a 14-bit wheel value when guard exceeds 103 (handleMidi passes 119); computeRate reads
    * it against the 8192 centre.
    */
   private final void setPitchWheel(byte guard, int value, int channel) {
      try {
         if(guard > 103) {
            pitchWheelCount++;
            this.pitchBend[channel] = value;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.PA(" + guard + ',' + value + ',' + channel + ')');
      }
   }

   /**
    * Releases held voices on channel, or on all channels when channel < 0, by starting their
    * release envelopes. The voices stay in voiceQueue until updateNote finishes them, unlike
    * releaseAllNotes, which drops them at once. handleMidi uses this for controller 123.
    */
   private final void releaseChannel(int guard, int channel) {
      try {
         if(guard != 0) {
            updateGroundItems(-127, 57, -66);
         }

         releaseCalls++;

         for(GameLoader note = (GameLoader)this.renderer.voiceQueue.peekForward((byte)50); note != null; note = (GameLoader)this.renderer.voiceQueue.peekNext((byte)126)) {
            if((channel < 0 || note.channel == channel) && note.releasePosition < 0) {
               this.activeNotes[note.channel][note.slotIndex] = null;
               note.releasePosition = 0;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.A(" + guard + ',' + channel + ')');
      }
   }

   /**
    * Positions a new voice's stream at the channel's start offset. Without loop handling the
    * position is sampleOffsets * length >> 6, in 1/256 sample. An offset of 8192 on a 1000-sample
    * clip gives 128000, the halfway point.
    */
   final void seekNote(boolean useLoop, GameLoader note, int guard) {
      try {
         if(guard < 18) {
            this.releaseChannel(56, -127);
         }

         seekCount++;
         int length = note.sample.samples.length;
         if(useLoop && note.sample.looping) {
            int loopLength = length + length - note.sample.loopStart;
            // sampleOffsets/16384 of the sample is skipped, with positions in 1/256 sample. A looping run
            // is unfolded as forward play plus backward play over the loop (2*length - loopStart).
            // A position past the end is mirrored and played reversed. Example: length 1000,
            // loopStart 200, sampleOffsets 12288 give loopLength 1800 and position 345600. That is past
            // the end of 256000, so it mirrors to 166399.
            int position = (int)((long)this.sampleOffsets[note.channel] * (long)loopLength >> 6);
            int end = length << 8;
            if(end <= position) {
               position = end + end - (1 + position);
               note.stream.setReversed(true);
            }

            note.stream.setPosition(position);
         } else {
            note.stream.setPosition((int)((long)this.sampleOffsets[note.channel] * (long)length >> 6));
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.JA(" + useLoop + ',' + (note != null?"{...}":"null") + ',' + guard + ')');
      }
   }

   /**
    * Stops playback: unloads the sequence, then drops all voices and resets all channels through
    * resetChannels.
    */
   final synchronized void pause(byte guard) {
      try {
         this.clock.unload();
         this.resetChannels(false);
         pauseCount++;
         if(guard <= 80) {
            this.setPitchWheel((byte)113, -60, 66);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.G(" + guard + ')');
      }
   }

   /**
    * Stores a channel's fine-tune and derives pitchRatio as 2^21 * 2^(value * 9 / 16384). The
    * reset value 8192 gives 2^25.5, about 47453133.
    */
   private final void setFineTune(int channel, int guard, int value) {
      try {
         this.fineTune[channel] = value;
         this.pitchRatio[channel] = (int)(2097152.0D * Math.pow(2.0D, 5.4931640625E-4D * (double)value) + 0.5D);
         fineTuneCount++;
         if(guard != 28118) {
            this.glideSpeed = null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.K(" + channel + ',' + guard + ',' + value + ')');
      }
   }

   /**
    * While mode bit 4 is set, zeroes holdTicks of every voice on channel. It does nothing once the
    * bit is clear. handleMidi therefore calls it for controller 81 below 64 before clearing the
    * bit, and resetChannel calls it before zeroing flags.
    */
   private final void setSustain(int guard, int channel) {
      try {
         sustainCount++;
         if((this.flags[channel] & 4) != 0) {
            for(GameLoader note = (GameLoader)this.renderer.voiceQueue.peekForward((byte)50); note != null; note = (GameLoader)this.renderer.voiceQueue.peekNext((byte)74)) {
               if(note.channel == channel) {
                  note.holdTicks = 0;
               }
            }
         }

         if(guard != 4) {
            updateGroundItems(-126, 72, 102);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.O(" + guard + ',' + channel + ')');
      }
   }

   /**
    * Derives a voice's playback rate from its key, its glide, the channel's wheel and vibrato, and
    * the sample's own rate.
    */
   private final int computeRate(GameLoader note, boolean guard) {
      try {
         computeRateCount++;
         Instrument instrument = note.instrument;
         // Effective pitch in 1/256 semitone is the sum of three parts: the base offset, the glide
         // term pitchDelta*rate/4096, and the wheel offset (pitchBend - 8192) scaled by
         // bendRange/4096.
         int pitch = note.pitchOffset + (note.pitchDelta * note.rate >> 12) + ((-8192 + this.pitchBend[note.channel]) * this.bendRange[note.channel] >> 12);
         // Vibrato runs when the instrument has a rate and either the instrument or the channel's
         // modulation supplies depth. Instrument depth is scaled by 4 and fades in linearly over
         // vibratoDelay * 2 updates. Depth 10 and delay 20 give 40 and 40, so at age 10 the depth
         // is 10.
         if(instrument.vibratoRate > 0 && (instrument.vibratoDepth > 0 || this.vibrato[note.channel] > 0)) {
            int depth = instrument.vibratoDepth << 2;
            int delay = instrument.vibratoDelay << 1;
            if(note.ageTicks < delay) {
               depth = note.ageTicks * depth / delay;
            }

            // 0.01227184630308513 is 2*pi/512, so the sine completes one cycle every 512 phase
            // units; updateNote adds vibratoRate to phaseTicks on each update.
            pitch += (int)((double)(depth + (this.vibrato[note.channel] >> 7)) * Math.sin((double)(0x1ff & note.phaseTicks) * 0.01227184630308513D));
         }

         // Rate has 8 fractional bits: 256 * sampleRate * 2^(pitch/3072) / TileRenderer.sampleRate,
         // where 3072 is 12 semitones * 256. Example: pitch 3072 doubles the rate. The result is
         // clamped to at least 1 below.
         int rate = (int)(0.5D + (double)(256 * note.sample.sampleRate) * Math.pow(2.0D, 3.255208333333333E-4D * (double)pitch) / (double)TileRenderer.sampleRate);
         if(guard) {
            return 127;
         }

         if(rate < 1) {
            return 1;
         }

         return rate;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.P(" + (note != null?"{...}":"null") + ',' + guard + ')');
      }
   }

   /**
    * Unlinks every bank entry in channelTable. With the expected guard 31441, guard ^ 0x7536 is
    * 4071, the argument unlink receives elsewhere.
    */
   final synchronized void processQueue(int guard) {
      try {
         queueCount++;
         BaseBuffer entry = (Background)this.channelTable.firstEntry(-1);
         if(guard != 31441) {
            this.sampleOffsets = null;
         }

         while(entry != null) {
            entry.unlink(guard ^ 0x7536);
            entry = (Background)this.channelTable.nextEntry((byte)-100);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.H(" + guard + ')');
      }
   }

   /**
    * Sets a persistent program. programs and the bank bits are stored, then resetChannelNotes
    * switches lastProgram and clears the groups if it changed.
    */
   private final void setControl(int program, int channel, byte guard) {
      try {
         setControlCount++;
         if(guard != 97) {
            this.nextChild();
         }

         this.programs[channel] = program;
         this.banks[channel] = ActorMover.bitAnd(program, -128);
         this.resetChannelNotes(program, channel, 111);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.QA(" + program + ',' + channel + ',' + guard + ')');
      }
   }

   /**
    * Starts a note. Any voice already on the key is released first. In mode bit 2 the newest held
    * voice on the channel is retuned to the new key instead of starting a new voice. Otherwise a
    * voice is built from the bank for lastProgram, and nothing sounds if that bank is not loaded
    * or has no sample for the key. start is 0 from handleMidi, so the lookup argument is 124, as
    * in loadInstrument, and decayPosition begins at 0.
    */
   private final void noteOn(int velocity, int key, int channel, int start) {
      try {
         noteOnCount++;
         this.releaseNote(channel, (byte)-62, key, 64);
         if((this.flags[channel] & 2) != 0) {
            // Walking backwards finds the most recently added held voice first.
            for(GameLoader note = (GameLoader)this.renderer.voiceQueue.peekPrevious(start ^ 0xffffdce6); note != null; note = (GameLoader)this.renderer.voiceQueue.stepCursorBack(16)) {
               if(note.channel == channel && note.releasePosition < 0) {
                  this.activeNotes[channel][note.slotIndex] = null;
                  this.activeNotes[channel][key] = note;
                  // The glide keeps the heard pitch: at rate 4096 the pitch term pitchOffset +
                  // pitchDelta equals current. Moving from key 60 to 64 with pitchOffset 15360 and
                  // no glide gives pitchOffset 16384 and pitchDelta -1024. The pitch stays at
                  // 15360, then moves to 16384 as updateNote lowers rate to 0.
                  int current = note.pitchOffset + (note.pitchDelta * note.rate >> 12);
                  note.pitchOffset += -note.slotIndex + key << 8;
                  note.rate = 4096;
                  note.slotIndex = key;
                  note.pitchDelta = -note.pitchOffset + current;
                  return;
               }
            }
         }

         Background bank = (Background)this.channelTable.get(this.lastProgram[channel], start + 124);
         if(bank != null) {
            SoundClip sample = bank.sampleSlots[key];
            if(sample != null) {
               GameLoader note = new GameLoader();
               note.bank = bank;
               note.sample = sample;
               note.channel = channel;
               note.instrument = bank.instruments[key];
               note.groupSlot = bank.exclusiveGroups[key];
               note.slotIndex = key;
               // Velocity enters squared (velocity 127 contributes 16129), and the product is
               // scaled by 1/2048 with rounding.
               note.volumeScale = bank.noteVolumes[key] * bank.bankVolume * (velocity * velocity) + 1024 >> 11;
               note.pan = 0xff & bank.notePans[key];
               // The low 15 bits of noteOffsets shift the key's pitch down. The sign bit marks a
               // looping sample, which turns on loop handling in seekNote and an endless loop
               // count below.
               note.pitchOffset = (key << 8) - (bank.noteOffsets[key] & 0x7fff);
               note.envIndex = 0;
               note.releaseIndex = 0;
               // releasePosition is the release state. It is -1 while the key is held and 0 or more once
               // released, counting progress through the release envelope. Checks throughout read
               // releasePosition < 0 as "held".
               note.releasePosition = -1;
               note.decayPosition = start;
               note.envAccum = 0;
               // With a start offset (sampleOffsets, controllers 16/48), the sampler starts at volume 0
               // and is positioned by seekNote. updateNote later fades it to the computed volume.
               if(this.sampleOffsets[channel] == 0) {
                  note.stream = PackedModel.create(sample, this.computeRate(note, false), this.computeNoteVolume(-85, note), this.computePan(20, note));
               } else {
                  note.stream = PackedModel.create(sample, this.computeRate(note, false), 0, this.computePan(start + 13, note));
                  this.seekNote(bank.noteOffsets[key] < 0, note, 127);
               }

               if(bank.noteOffsets[key] < 0) {
                  note.stream.setLoopCount(-1);
               }

               // A voice in an exclusive group releases the group's previous voice if it is still
               // held, then takes the group slot.
               if(note.groupSlot >= 0) {
                  GameLoader previous = this.groupNotes[channel][note.groupSlot];
                  if(previous != null && previous.releasePosition < 0) {
                     this.activeNotes[channel][previous.slotIndex] = null;
                     previous.releasePosition = 0;
                  }

                  this.groupNotes[channel][note.groupSlot] = note;
               }

               this.renderer.voiceQueue.appendNode(note, -27557);
               this.activeNotes[channel][key] = note;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.AA(" + velocity + ',' + key + ',' + channel + ',' + start + ')');
      }
   }

   /**
    * Key-pressure events (status 0xA0) arrive here with guard -29344 and only increment the
    * counter.
    */
   private final void noteOff(int channel, int key, int guard, int pressure) {
      try {
         noteOffCount++;
         if(guard != -29344) {
            evalScript(null, -1, -97);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.EA(" + channel + ',' + key + ',' + guard + ',' + pressure + ')');
      }
   }

   /**
    * Returns masterVolume when guard is -16138, and 105 otherwise.
    */
   final int getVolume(int guard) {
      try {
         if(guard == -16138) {
            volumeCalls++;
            return this.masterVolume;
         } else {
            return 105;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.F(" + guard + ')');
      }
   }

   /**
    * Removes the key from activeNotes and, with guard -62, starts the voice's release. In mode bit
    * 2, release starts only if another held voice exists on the channel. The last held voice
    * therefore keeps sounding until muteChannel or a bulk release ends it. velocity is not used.
    */
   private final void releaseNote(int channel, byte guard, int key, int velocity) {
      try {
         releaseNoteCount++;
         GameLoader note = this.activeNotes[channel][key];
         if(note != null) {
            this.activeNotes[channel][key] = null;
            if(guard == -62) {
               if((this.flags[channel] & 2) == 0) {
                  note.releasePosition = 0;
               } else {
                  for(GameLoader other = (GameLoader)this.renderer.voiceQueue.peekForward((byte)50); other != null; other = (GameLoader)this.renderer.voiceQueue.peekNext((byte)120)) {
                     if(note.channel == other.channel && other.releasePosition < 0 && note != other) {
                        note.releasePosition = 0;
                        break;
                     }
                  }
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.M(" + channel + ',' + guard + ',' + key + ',' + velocity + ')');
      }
   }

   final synchronized StreamNode firstChild() {
      try {
         noteBufferCount++;
         return this.renderer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.MA(" + ')');
      }
   }

   /**
    * Renders count samples into buffer at offset, stopping at each due event so that events take
    * effect at the right sample. samplesPerTick is the time, on the tickTime scale, that one
    * output sample covers.
    */
   final synchronized void mix(int[] buffer, int offset, int count) {
      try {
         writeCalls++;
         if(this.clock.isLoaded()) {
            int samplesPerTick = this.clock.division * 1000000 / TileRenderer.sampleRate;

            do {
               long end = (long)count * (long)samplesPerTick + this.sampleCarry;
               // If the next event lies at or past the end of this block, the whole block is
               // rendered below and only the clock position moves.
               if(this.tickTarget - end >= 0L) {
                  this.sampleCarry = end;
                  break;
               }

               // step is the ceiling of (tickTarget - sampleCarry) / samplesPerTick, the number of
               // samples needed to reach the event. With samplesPerTick 10, sampleCarry 0 and
               // tickTarget 25, it gives (10 + 24) / 10 = 3 samples, after which sampleCarry is 30
               // and the event is applied.
               int step = (int)(((long)samplesPerTick + (-this.sampleCarry + (this.tickTarget - 1L))) / (long)samplesPerTick);
               this.sampleCarry += (long)step * (long)samplesPerTick;
               this.renderer.mix(buffer, offset, step);
               offset += step;
               count -= step;
               this.advanceClock(128);
            } while(this.clock.isLoaded());
         }

         // Whatever remains is rendered with the current voices and no further events; when no
         // sequence is loaded, that is the whole block.
         this.renderer.mix(buffer, offset, count);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.L(" + (buffer != null?"{...}":"null") + ',' + offset + ',' + count + ')');
      }
   }

   /**
    * Stores the gain computeNoteVolume applies to every voice, with 256 as unity; guard 1 leaves
    * channelTable in place.
    */
   final synchronized void setMasterVolume(int guard, int volume) {
      try {
         this.masterVolume = volume;
         if(guard != 1) {
            this.channelTable = null;
         }

         masterVolumeCount++;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.Q(" + guard + ',' + volume + ')');
      }
   }

   /**
    * Makes sure every instrument a sequence uses is loaded into channelTable and prepared for
    * playback. Returns false if any bank is still missing or not ready. Banks already stored stay
    * cached, so a repeated call only retries the rest. finishLoading runs only once all of them
    * succeed.
    */
   final synchronized boolean loadInstrument(CursorState cursor, int guard, CacheArchive archive, Sequence sequence, int outputRate) {
      try {
         sequence.beginLoading();
         boolean loaded = true;
         int check = -72 / ((guard + 43) / 35);
         instrumentCalls++;
         int[] rates = null;
         // A positive outputRate is passed to prepare as a one-element list; otherwise prepare
         // gets null.
         if(outputRate > 0) {
            rates = new int[]{outputRate};
         }

         for(Cursor entry = (Cursor)sequence.instrumentTable.firstEntry(-1); entry != null; entry = (Cursor)sequence.instrumentTable.nextEntry((byte)-118)) {
            int id = (int)entry.key;
            Background bank = (Background)this.channelTable.get(id, 124);
            if(bank == null) {
               bank = Background.load(archive, id, false);
               if(bank == null) {
                  loaded = false;
                  continue;
               }

               this.channelTable.put(id, (byte)55, bank);
            }

            if(!bank.prepare(rates, cursor, 118, entry.noteMask)) {
               loaded = false;
            }
         }

         if(loaded) {
            sequence.finishLoading();
         }

         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.C(" + (cursor != null?"{...}":"null") + ',' + guard + ',' + (archive != null?"{...}":"null") + ',' + (sequence != null?"{...}":"null") + ',' + outputRate + ')');
      }
   }

   /**
    * Applies one packed MIDI event: status byte in bits 0..7, first data byte in bits 8..14,
    * second in bits 16..22. Note, key-pressure and controller events are always handled. Program
    * change, channel pressure, pitch wheel and the 0xFF reset are handled only when guard is 8192,
    * as advanceClock passes.
    */
   private final void handleMidi(int guard, int event) {
      try {
         midiEventCount++;
         int command = 0xf0 & event;
         if(command == 128) {
            // Note-off. A packed event holds the status byte in bits 0..7, the key in bits 8..14
            // and the velocity in bits 16..22.
            // Example: 0x00403C80 releases key 60 on channel 0.
            this.releaseNote(event & 0xf, (byte)-62, (event & 0x7f6c) >> 8, (event & 0x7fe0ca) >> 16);
         } else if(command == 144) {
            int key = 0x7f & event >> 8;
            int channel = event & 0xf;
            // The masks here keep some extra low bits, but the shift discards them, leaving only
            // the 7-bit field.
            int velocity = (0x7f5ac9 & event) >> 16;
            // Velocity 0 counts as a release, as the MIDI standard allows. For example, 0x00003C90
            // releases key 60 on channel 0.
            if(velocity <= 0) {
               this.releaseNote(channel, (byte)-62, key, 64);
            } else {
               this.noteOn(velocity, key, channel, 0);
            }
         } else if(command == 160) {
            this.noteOff(event & 0xf, 0x7f & event >> 16, -29344, (0x7f2f & event) >> 8);
         } else if(command == 176) {
            int channel = 0xf & event;
            int controller = (0x7f87 & event) >> 8;
            int value = 0x7f & event >> 16;
            if(controller == 0) {
               // Bank select: controller 0 fills bits 14..20 of banks and controller 32
               // fills bits 7..13. A later program change adds the program number in bits 0..6, so
               // bank MSB 1 with program 5 gives instrument id 16389.
               this.banks[channel] = ActorMover.bitAnd(-2080769, this.banks[channel]) + (value << 14);
            }

            if(controller == 32) {
               this.banks[channel] = (value << 7) + ActorMover.bitAnd(this.banks[channel], -16257);
            }

            // From here, each controller pair n and n+32 writes the high 7 bits (bits 7..13) and
            // the low 7 bits of a 14-bit per-channel value: 1/33 vibrato, 5/37 glideSpeed, 7/39
            // volumeLevel, 10/42 channelPan, 11/43 expression. Controller 7 with value 100 gives
            // 12800, the reset level.
            if(controller == 1) {
               this.vibrato[channel] = (value << 7) + ActorMover.bitAnd(-16257, this.vibrato[channel]);
            }

            if(controller == 33) {
               this.vibrato[channel] = value + ActorMover.bitAnd(this.vibrato[channel], -128);
            }

            if(controller == 5) {
               this.glideSpeed[channel] = ActorMover.bitAnd(-16257, this.glideSpeed[channel]) + (value << 7);
            }

            if(controller == 37) {
               this.glideSpeed[channel] = value + ActorMover.bitAnd(-128, this.glideSpeed[channel]);
            }

            if(controller == 7) {
               this.volumeLevel[channel] = ActorMover.bitAnd(-16257, this.volumeLevel[channel]) + (value << 7);
            }

            if(controller == 39) {
               this.volumeLevel[channel] = ActorMover.bitAnd(-128, this.volumeLevel[channel]) + value;
            }

            if(controller == 10) {
               this.channelPan[channel] = ActorMover.bitAnd(this.channelPan[channel], -16257) + (value << 7);
            }

            if(controller == 42) {
               this.channelPan[channel] = value + ActorMover.bitAnd(-128, this.channelPan[channel]);
            }

            if(controller == 11) {
               this.expression[channel] = ActorMover.bitAnd(-16257, this.expression[channel]) + (value << 7);
            }

            if(controller == 43) {
               this.expression[channel] = ActorMover.bitAnd(-128, this.expression[channel]) + value;
            }

            // Controller 64 at 64 or above sets mode bit 1, which pauses release envelopes in
            // updateNote.
            if(controller == 64) {
               if(value < 64) {
                  this.flags[channel] = ActorMover.bitAnd(this.flags[channel], -2);
               } else {
                  this.flags[channel] = BitMath.or(this.flags[channel], 1);
               }
            }

            // Below 64, muteChannel runs before bit 2 is cleared, since it acts only while the bit
            // is set.
            if(controller == 65) {
               if(value < 64) {
                  this.muteChannel(guard - 8317, channel);
                  this.flags[channel] = ActorMover.bitAnd(this.flags[channel], -3);
               } else {
                  this.flags[channel] = BitMath.or(this.flags[channel], 2);
               }
            }

            if(controller == 99) {
               // Controllers 98..101 select a parameter in fineValue, and 100/101 add 16384 to
               // mark the registered set. Only 16384 (registered parameter 0,0) lets data entry
               // (6/38) write bendRange, the pitch-wheel range. The reset value 32767 selects
               // nothing.
               this.fineValue[channel] = ActorMover.bitAnd(this.fineValue[channel], 127) + (value << 7);
            }

            if(controller == 98) {
               this.fineValue[channel] = ActorMover.bitAnd(this.fineValue[channel], 16256) + value;
            }

            if(controller == 101) {
               this.fineValue[channel] = (value << 7) + 16384 + ActorMover.bitAnd(this.fineValue[channel], 127);
            }

            if(controller == 100) {
               this.fineValue[channel] = ActorMover.bitAnd(this.fineValue[channel], 16256) + (16384 + value);
            }

            // Controller 120 drops the channel's voices at once, 121 restores its controllers, and
            // 123 starts release of its held voices.
            if(controller == 120) {
               this.releaseAllNotes(channel, 23587);
            }

            if(controller == 121) {
               this.resetChannel(guard - 8077, channel);
            }

            if(controller == 123) {
               this.releaseChannel(0, channel);
            }

            if(controller == 6 && this.fineValue[channel] == 16384) {
               // bendRange scales the wheel in computeRate. Data entry MSB 2 gives 256, the reset
               // value, and full deflection then moves pitch by about 512 units, i.e. two
               // semitones.
               this.bendRange[channel] = ActorMover.bitAnd(this.bendRange[channel], -16257) + (value << 7);
            }

            if(controller == 38 && this.fineValue[channel] == 16384) {
               this.bendRange[channel] = ActorMover.bitAnd(this.bendRange[channel], -128) + value;
            }

            // Controllers 16/48 build the start offset used by noteOn and seekNote.
            if(controller == 16) {
               this.sampleOffsets[channel] = ActorMover.bitAnd(this.sampleOffsets[channel], -16257) + (value << 7);
            }

            if(controller == 48) {
               this.sampleOffsets[channel] = ActorMover.bitAnd(-128, this.sampleOffsets[channel]) + value;
            }

            // Same order as controller 65: setSustain runs while bit 4 is still set.
            if(controller == 81) {
               if(value < 64) {
                  this.setSustain(4, channel);
                  this.flags[channel] = ActorMover.bitAnd(this.flags[channel], -5);
               } else {
                  this.flags[channel] = BitMath.or(this.flags[channel], 4);
               }
            }

            // Controller 17 replaces bits 7..13 of fineTune and controller 49 replaces bits 0..6;
            // setFineTune then refreshes pitchRatio.
            if(controller == 17) {
               this.setFineTune(channel, 28118, (~0x3f80 & this.fineTune[channel]) + (value << 7));
            }

            if(controller == 49) {
               this.setFineTune(channel, 28118, value + (this.fineTune[channel] & ~0x7f));
            }
         } else if(guard == 8192) {
            if(command == 192) {
               int channel = event & 0xf;
               // Program change: the instrument id is the bank bits kept in banks plus the
               // 7-bit program.
               this.resetChannelNotes(this.banks[channel] + (event >> 8 & 0x7f), channel, 116);
            } else if(command == 208) {
               this.clearLevels((byte)65, event & 0xf, (event & 0x7faa) >> 8);
            } else if(command == 224) {
               // The wheel's second data byte (bits 16..22, shifted right by 9) becomes bits
               // 7..13, and the first data byte becomes bits 0..6. Data bytes 0 and 64 give 8192,
               // the centre.
               this.setPitchWheel((byte)119, (0x3f80 & event >> 9) + ((0x7f2b & event) >> 8), 0xf & event);
            } else if((0xff & event) == 255) {
               this.resetChannels(false);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.RA(" + guard + ',' + event + ')');
      }
   }

   /**
    * Reports a cost of 0 for this node.
    */
   final synchronized int cost() {
      try {
         positionCount++;
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.NA(" + ')');
      }
   }

   /**
    * Restores one channel's controllers, or all 16 when channel < 0. muteChannel and setSustain
    * run before flags is zeroed, because each acts only while its mode bit is still set. Volume
    * 12800 is an MSB of 100 and expression 16383 is full. Pan, wheel and glide sit at 8192, and
    * fineValue 32767 selects no parameter.
    */
   private final void resetChannel(int guard, int channel) {
      try {
         resetChannelCount++;
         if(channel < 0) {
            for(channel = 0; channel < 16; ++channel) {
               this.resetChannel(126, channel);
            }
         } else {
            this.volumeLevel[channel] = 12800;
            this.channelPan[channel] = 8192;
            this.expression[channel] = 16383;
            if(guard <= 113) {
               cancelLabel = null;
            }

            this.pitchBend[channel] = 8192;
            this.vibrato[channel] = 0;
            this.glideSpeed[channel] = 8192;
            this.muteChannel(-15, channel);
            this.setSustain(4, channel);
            this.flags[channel] = 0;
            this.fineValue[channel] = 32767;
            this.bendRange[channel] = 256;
            this.sampleOffsets[channel] = 0;
            this.setFineTune(channel, 28118, 8192);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.S(" + guard + ',' + channel + ')');
      }
   }

   /**
    * Advances the login handshake by one or more stages per call, with CacheLoader.stage as the
    * state. The stage checks run in order, so a stage that completes can fall into the next one in
    * the same call. Network errors, and a stall of more than 2000 calls, get one retry on the
    * other port. After that, showLoginReply reports -2 or -3.
    */
   static final void pumpNetwork(byte guard) {
      try {
         pumpCalls++;

         try {
            if(CacheLoader.stage == 0) {
               if(MapTileRenderer.connection != null) {
                  MapTileRenderer.connection.close((byte)-103);
                  MapTileRenderer.connection = null;
               }

               Dims.connectRequest = null;
               Network.loginFlag = false;
               CacheLoader.stage = 1;
               GameScreen.loginWaitCount = 0;
            }

            // Stage 1 polls an asynchronous socket request: status 2 fails through IOException,
            // and status 1 wraps the socket as the connection.
            if(CacheLoader.stage == 1) {
               if(Dims.connectRequest == null) {
                  Dims.connectRequest = BaseBuffer.signlink.openSocket(-19431, GameLoop.currentPort, MapTileRenderer.host);
               }

               if(Dims.connectRequest.status == 2) {
                  throw new IOException();
               }

               if(Dims.connectRequest.status == 1) {
                  MapTileRenderer.connection = new ActorIndexTable((Socket)Dims.connectRequest.result, BaseBuffer.signlink);
                  Dims.connectRequest = null;
                  CacheLoader.stage = 2;
               }
            }

            if(CacheLoader.stage == 2) {
               // Sends byte 14 and five bits of the username hash (bits 16..20), and keeps the
               // full hash in usernameHash.
               int nameHash = (int)((ClientState.usernameHash = Account.username.nameToLong(-22243)) >> 16 & 0x1fL);
               Graphics2.outBuffer.bufferPosition = 0;
               Graphics2.outBuffer.writeByte(14, 255);
               Graphics2.outBuffer.writeByte(nameHash, 255);
               MapTileRenderer.connection.write(2, 0, 0, Graphics2.outBuffer.buffer);
               CacheLoader.stage = 3;
               NodeDeque.inBuffer.bufferPosition = 0;
            }

            if(CacheLoader.stage == 3) {
               if(ChatMessages.musicOutput != null) {
                  ChatMessages.musicOutput.markDirty(-9064);
               }

               if(Storage.effectOutput != null) {
                  Storage.effectOutput.markDirty(-9064);
               }

               int response = MapTileRenderer.connection.readByte((byte)-78);
               if(ChatMessages.musicOutput != null) {
                  ChatMessages.musicOutput.markDirty(-9064);
               }

               if(Storage.effectOutput != null) {
                  Storage.effectOutput.markDirty(-9064);
               }

               // A nonzero reply ends the attempt through showLoginReply.
               if(response != 0) {
                  CacheLoader.showLoginReply(response, 18847);
                  return;
               }

               NodeDeque.inBuffer.bufferPosition = 0;
               CacheLoader.stage = 4;
            }

            // Collects the 8-byte server seed across calls, reading no more than is both missing
            // and available.
            if(CacheLoader.stage == 4) {
               if(NodeDeque.inBuffer.bufferPosition < 8) {
                  int available = MapTileRenderer.connection.available(126);
                  if(8 - NodeDeque.inBuffer.bufferPosition < available) {
                     available = 8 - NodeDeque.inBuffer.bufferPosition;
                  }

                  if(available > 0) {
                     MapTileRenderer.connection.readBytes((byte)-82, NodeDeque.inBuffer.buffer, available, NodeDeque.inBuffer.bufferPosition);
                     NodeDeque.inBuffer.bufferPosition += available;
                  }
               }

               if(NodeDeque.inBuffer.bufferPosition == 8) {
                  NodeDeque.inBuffer.bufferPosition = 0;
                  ClientUtil.serverSeed = NodeDeque.inBuffer.readLong(0);
                  CacheLoader.stage = 5;
               }
            }

            if(guard < 38) {
               shutdown((byte)-17);
            }

            // Builds the login block: two random seeds, the two halves of the server seed, the
            // session id, username and password, all RSA-encrypted. Then comes a header: type 18
            // when gameState is 40 and 16 otherwise, a length byte, the constant 456, a flag byte
            // and sixteen archive CRCs. The length is the block plus 69, the header bytes after it
            // (4 + 1 + 16 * 4).
            if(CacheLoader.stage == 5) {
               Graphics2.outBuffer.bufferPosition = 0;
               SecureRandom random = new SecureRandom();
               int[] seeds = new int[4];
               seeds[3] = (int)ClientUtil.serverSeed;
               seeds[1] = (int)(9.9999999E7D * random.nextDouble());
               seeds[0] = (int)(9.9999999E7D * random.nextDouble());
               seeds[2] = (int)(ClientUtil.serverSeed >> 32);
               Graphics2.outBuffer.writeByte(10, 255);
               Graphics2.outBuffer.writeIntSwapped(50, seeds[0]);
               Graphics2.outBuffer.writeIntSwapped(96, seeds[1]);
               Graphics2.outBuffer.writeIntSwapped(19, seeds[2]);
               Graphics2.outBuffer.writeIntSwapped(100, seeds[3]);
               Graphics2.outBuffer.writeIntSwapped(102, BaseBuffer.signlink.sessionId);
               Graphics2.outBuffer.writeLongBE(11739, Account.username.nameToLong(-22243));
               Graphics2.outBuffer.writeBuffer(Account.password, 105);
               Graphics2.outBuffer.encryptRsa(Credentials.account, Camera.rsaExponent, 0);
               Network.loginBuffer.bufferPosition = 0;
               if(Mark.gameState == 40) {
                  Network.loginBuffer.writeByte(18, 255);
               } else {
                  Network.loginBuffer.writeByte(16, 255);
               }

               Network.loginBuffer.writeByte(69 + Graphics2.outBuffer.bufferPosition, 255);
               Network.loginBuffer.writeIntSwapped(68, 456);
               Network.loginBuffer.writeByte(!NodeList.dirty?0:1, 255);
               Network.loginBuffer.writeIntSwapped(93, BackgroundLoader.frameArchive.crc);
               Network.loginBuffer.writeIntSwapped(100, ModelData.archive1.crc);
               Network.loginBuffer.writeIntSwapped(126, ScrollState.archive2.crc);
               Network.loginBuffer.writeIntSwapped(78, WorldMapData.archive3.crc);
               Network.loginBuffer.writeIntSwapped(75, ClientCore.soundEffectArchive.crc);
               Network.loginBuffer.writeIntSwapped(26, prefix.crc);
               Network.loginBuffer.writeIntSwapped(27, SystemLink.archive6.crc);
               Network.loginBuffer.writeIntSwapped(109, ModelStore.archive7.crc);
               Network.loginBuffer.writeIntSwapped(48, WorldLoader.spriteArchive.crc);
               Network.loginBuffer.writeIntSwapped(53, TextureStore.archive9.crc);
               Network.loginBuffer.writeIntSwapped(110, AudioSystem.archive10.crc);
               Network.loginBuffer.writeIntSwapped(23, FontLookup.archive11.crc);
               Network.loginBuffer.writeIntSwapped(96, TitleScreen.scriptArchive.crc);
               Network.loginBuffer.writeIntSwapped(111, ArchiveRefs.archive13.crc);
               Network.loginBuffer.writeIntSwapped(75, MusicData.archive14.crc);
               Network.loginBuffer.writeIntSwapped(87, WorldRenderer.archive15.crc);
               Network.loginBuffer.copyBytes(0, false, Graphics2.outBuffer.buffer, Graphics2.outBuffer.bufferPosition);
               MapTileRenderer.connection.write(Network.loginBuffer.bufferPosition, 0, 0, Network.loginBuffer.buffer);
               // Outbound encryption uses the seeds as sent, and inbound uses each seed plus 50.
               Graphics2.outBuffer.initCipher(seeds, -128);

               for(int i = 0; i < 4; ++i) {
                  seeds[i] += 50;
               }

               NodeDeque.inBuffer.initCipher(seeds, -29);
               CacheLoader.stage = 6;
            }

            // Reply 21 in gameState 20 starts a wait, 2 continues to stage 9, 15 in gameState 40
            // hands over to handleReconnect, and 23 restarts once from stage 0. Any other reply,
            // or a second 23, ends in showLoginReply.
            if(CacheLoader.stage == 6 && MapTileRenderer.connection.available(123) > 0) {
               int response = MapTileRenderer.connection.readByte((byte)-122);
               if(response == 21 && Mark.gameState == 20) {
                  CacheLoader.stage = 7;
               } else if(response == 2) {
                  CacheLoader.stage = 9;
               } else {
                  if(response == 15 && Mark.gameState == 40) {
                     MenuBuilder.handleReconnect(true);
                     return;
                  }

                  if(response != 23 || SceneView.loginRetries >= 1) {
                     CacheLoader.showLoginReply(response, 18847);
                     return;
                  }

                  ++SceneView.loginRetries;
                  CacheLoader.stage = 0;
               }
            }

            if(CacheLoader.stage == 7 && MapTileRenderer.connection.available(123) > 0) {
               // The wait lasts 60 times the server byte plus 180, counted in calls of this
               // method.
               FontLookup.countdown = MapTileRenderer.connection.readByte((byte)-99) * 60 + 180;
               CacheLoader.stage = 8;
            }

            if(CacheLoader.stage == 8) {
               GameScreen.loginWaitCount = 0;
               // On each call, shows countdown / 60 (rounded down) with the wait text, and
               // restarts from stage 0 when the count runs out.
               CursorState.showMessage((byte)116, ChunkTable.titleText, TextUtil.join(2, new u[]{FontLookup.formatNumber(-1, FontLookup.countdown / 60), Prefix.waitText}), Cursor.messageTitle);
               if(--FontLookup.countdown <= 0) {
                  CacheLoader.stage = 0;
               }

               return;
            }

            // Eight bytes: rank, recording flag, a two-byte player index (high byte first), mode,
            // the first packet's opcode and its two-byte size.
            if(CacheLoader.stage == 9 && MapTileRenderer.connection.available(127) >= 8) {
               Account.rank = MapTileRenderer.connection.readByte((byte)-56);
               recordingEnabled = MapTileRenderer.connection.readByte((byte)-114) == 1;
               LocalPlayerInfo.localPlayerIndex = MapTileRenderer.connection.readByte((byte)-120);
               LocalPlayerInfo.localPlayerIndex <<= 8;
               LocalPlayerInfo.localPlayerIndex += MapTileRenderer.connection.readByte((byte)-91);
               ActionHandler.mode = MapTileRenderer.connection.readByte((byte)-99);
               MapTileRenderer.connection.readBytes((byte)-68, NodeDeque.inBuffer.buffer, 1, 0);
               NodeDeque.inBuffer.bufferPosition = 0;
               BaseBuffer.opcode = NodeDeque.inBuffer.readOpcode(1);
               MapTileRenderer.connection.readBytes((byte)55, NodeDeque.inBuffer.buffer, 2, 0);
               NodeDeque.inBuffer.bufferPosition = 0;
               SceneRenderer2.packetSize = NodeDeque.inBuffer.readUnsignedShort((byte)24);
               CacheLoader.stage = 10;
            }

            if(CacheLoader.stage == 10) {
               // Waits until the whole packetSize-byte payload is available.
               if(MapTileRenderer.connection.available(124) >= SceneRenderer2.packetSize) {
                  NodeDeque.inBuffer.bufferPosition = 0;
                  MapTileRenderer.connection.readBytes((byte)77, NodeDeque.inBuffer.buffer, SceneRenderer2.packetSize, 0);
                  ObjectDefinition2.resetAll(-4404);
                  Player2.previousPacket = -1;
                  Projectile.loadRegion(8, false);
                  BaseBuffer.opcode = -1;
               }

               return;
            }

            // Stages 8 and 10 return before this point, so only other waiting calls count toward
            // the 2000-call limit.
            ++GameScreen.loginWaitCount;
            if(GameScreen.loginWaitCount > 2000) {
               if(SceneView.loginRetries < 1) {
                  ++SceneView.loginRetries;
                  if(GameLoop.currentPort == DisplayFlags.port) {
                     GameLoop.currentPort = GameScreen.altPort;
                  } else {
                     GameLoop.currentPort = DisplayFlags.port;
                  }

                  CacheLoader.stage = 0;
               } else {
                  CacheLoader.showLoginReply(-3, 18847);
               }
            }
         } catch (IOException e) {
            // A failed attempt switches between DisplayFlags.port and GameScreen.altPort and
            // retries once.
            if(SceneView.loginRetries < 1) {
               ++SceneView.loginRetries;
               CacheLoader.stage = 0;
               if(GameLoop.currentPort == DisplayFlags.port) {
                  GameLoop.currentPort = GameScreen.altPort;
               } else {
                  GameLoop.currentPort = DisplayFlags.port;
               }
            } else {
               CacheLoader.showLoginReply(-2, 18847);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.I(" + guard + ')');
      }
   }

   /**
    * Advances one voice by one update. Returns true when the voice is done for now: either it is
    * released with no stream or a finished stream, or its envelope has finished. Otherwise it
    * glides the rate, updates rate, vibrato phase, decay and envelope positions, and fades the
    * stream to the new volume and pan. The fade lasts samplesLeft, 1/100 of sampleRate (10 ms).
    */
   final boolean updateNote(int guard, int count, int offset, GameLoader note, int[] buffer) {
      try {
         noteUpdateCount++;
         note.samplesLeft = TileRenderer.sampleRate / 100;
         if(note.releasePosition >= 0 && (note.stream == null || note.stream.isFinished())) {
            note.clearState(3);
            // -11651 ^ 0xffffdd9a is 4071 and -11651 ^ 0xffffd27e is 3, matching the unlink and
            // clearState arguments used elsewhere.
            note.unlink(guard ^ 0xffffdd9a);
            if(note.groupSlot > 0 && this.groupNotes[note.channel][note.groupSlot] == note) {
               this.groupNotes[note.channel][note.groupSlot] = null;
            }

            return true;
         } else {
            int rate = note.rate;
            boolean finished = false;
            if(rate > 0) {
               // Glide speed per update is 16 * 2^(glideSpeed/2032), with controller 5 stored in
               // glideSpeed. At the reset value 8192 this is about 262, so a glide from 4096 takes
               // about 16 updates.
               int remainingRate = rate - (int)(0.5D + Math.pow(2.0D, 4.921259842519685E-4D * (double)this.glideSpeed[note.channel]) * 16.0D);
               if(remainingRate < 0) {
                  remainingRate = 0;
               }

               note.rate = remainingRate;
            }

            note.stream.setRate(this.computeRate(note, false));
            ++note.ageTicks;
            if(guard != -11651) {
               recordingEnabled = false;
            }

            // pitchFactor is the key's distance from 60 plus the glide term, in 1/256 semitones,
            // divided by 196608 (3072 * 64). Envelope steps scale by 2^(pitchFactor * rate), so a
            // rate of 64 doubles speed per octave above key 60. For example, decayRate 64 at key
            // 72 adds 256 per update instead of 128.
            double pitchFactor = 5.086263020833333E-6D * (double)((note.slotIndex - 60 << 8) + (note.rate * note.pitchDelta >> 12));
            Instrument instrument = note.instrument;
            note.phaseTicks += instrument.vibratoRate;
            if(instrument.decay > 0) {
               if(instrument.decayRate <= 0) {
                  note.decayPosition += 128;
               } else {
                  note.decayPosition += (int)(0.5D + 128.0D * Math.pow(2.0D, pitchFactor * (double)instrument.decayRate));
               }
            }

            if(instrument.attackEnvelope != null) {
               if(instrument.attackRate <= 0) {
                  note.envAccum += 128;
               } else {
                  note.envAccum += (int)(0.5D + 128.0D * Math.pow(2.0D, pitchFactor * (double)instrument.attackRate));
               }

               // Moves to the segment whose end point has not yet been passed; the last pair has
               // no end, so the index stops there.
               while(instrument.attackEnvelope.length - 2 > note.envIndex && note.envAccum > (0xff & instrument.attackEnvelope[note.envIndex + 2]) << 8) {
                  note.envIndex += 2;
               }

               // Reaching the last attack point with level 0 ends the voice.
               if(instrument.attackEnvelope.length - 2 == note.envIndex && instrument.attackEnvelope[note.envIndex + 1] == 0) {
                  finished = true;
               }
            }

            // Release advances only after the voice is released, while sustain bit 1 is off, and
            // only for a voice that is not the latest of its exclusive group.
            if(note.releasePosition >= 0 && instrument.releaseEnvelope != null && (1 & this.flags[note.channel]) == 0 && (note.groupSlot < 0 || note != this.groupNotes[note.channel][note.groupSlot])) {
               if(instrument.releaseRate > 0) {
                  note.releasePosition += (int)(0.5D + Math.pow(2.0D, (double)instrument.releaseRate * pitchFactor) * 128.0D);
               } else {
                  note.releasePosition += 128;
               }

               while(instrument.releaseEnvelope.length - 2 > note.releaseIndex && (instrument.releaseEnvelope[2 + note.releaseIndex] << 8 & 0xff00) < note.releasePosition) {
                  note.releaseIndex += 2;
               }

               if(note.releaseIndex == instrument.releaseEnvelope.length - 2) {
                  finished = true;
               }
            }

            if(finished) {
               // A finished voice fades out over one update. If the stream is still fading, it is
               // handed to the mixer so its tail keeps playing after the voice is cleared. A null
               // buffer skips the samples instead of mixing them.
               note.stream.fadeOut(note.samplesLeft);
               if(buffer == null) {
                  note.stream.skip(count);
               } else {
                  note.stream.mix(buffer, offset, count);
               }

               if(note.stream.isFadingOut()) {
                  this.renderer.mixer.add(note.stream);
               }

               note.clearState(guard ^ 0xffffd27e);
               // Only a released voice is unlinked here; a held one stays in voiceQueue.
               if(note.releasePosition >= 0) {
                  note.unlink(4071);
                  if(note.groupSlot > 0 && this.groupNotes[note.channel][note.groupSlot] == note) {
                     this.groupNotes[note.channel][note.groupSlot] = null;
                  }
               }

               return true;
            } else {
               note.stream.fadeTo(note.samplesLeft, this.computeNoteVolume(84, note), this.computePan(88, note));
               return false;
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.GA(" + guard + ',' + count + ',' + offset + ',' + (note != null?"{...}":"null") + ',' + (buffer != null?"{...}":"null") + ')');
      }
   }

   /**
    * Returns true when a voice has no stream, unlinking it (and freeing its group slot) if it was
    * released; otherwise returns false.
    */
   final boolean isNoteStopped(byte guard, GameLoader note) {
      try {
         stopCalls++;
         if(note.stream == null) {
            if(note.releasePosition >= 0) {
               note.unlink(4071);
               if(note.groupSlot > 0 && this.groupNotes[note.channel][note.groupSlot] == note) {
                  this.groupNotes[note.channel][note.groupSlot] = null;
               }
            }

            return true;
         } else {
            if(guard <= 48) {
               this.mix(null, 61, -13);
            }

            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.V(" + guard + ',' + (note != null?"{...}":"null") + ')');
      }
   }

   /**
    * Starts playing sequence from its beginning, replacing anything already playing. pause resets
    * all channels, each track reads its first delta to learn its first event tick, and the
    * earliest track becomes current. sampleCarry starts at 0, so the first events fire once mix or
    * skip has covered the tickTime of their tick.
    */
   final synchronized void startSequence(boolean loop, Sequence sequence, byte guard) {
      try {
         this.pause((byte)92);
         appendCalls++;
         this.clock.load(sequence.data);
         this.sampleCarry = 0L;
         this.looping = loop;
         int tracks = this.clock.trackCount();

         for(int track = 0; track < tracks; ++track) {
            this.clock.selectTrack(track);
            this.clock.readDelta(track);
            this.clock.savePosition(track);
         }

         this.currentIndex = this.clock.nextTrack();
         if(guard <= 79) {
            this.groupNotes = null;
         }

         this.currentTick = this.clock.trackTicks[this.currentIndex];
         this.tickTarget = this.clock.tickTime(this.currentTick);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.BA(" + loop + ',' + (sequence != null?"{...}":"null") + ',' + guard + ')');
      }
   }

   /**
    * Advances playback by count samples without producing output, applying due events at the same
    * points mix would.
    */
   final synchronized void skip(int count) {
      try {
         transposeCount++;
         if(this.clock.isLoaded()) {
            int samplesPerTick = 1000000 * this.clock.division / TileRenderer.sampleRate;

            do {
               long end = this.sampleCarry + (long)samplesPerTick * (long)count;
               if(this.tickTarget - end >= 0L) {
                  this.sampleCarry = end;
                  break;
               }

               // Same ceiling step as mix, skipping output instead of rendering it.
               int step = (int)((-1L + (this.tickTarget - (this.sampleCarry - (long)samplesPerTick))) / (long)samplesPerTick);
               this.sampleCarry += (long)samplesPerTick * (long)step;
               count -= step;
               this.renderer.skip(step);
               this.advanceClock(128);
            } while(this.clock.isLoaded());
         }

         this.renderer.skip(count);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.T(" + count + ')');
      }
   }

   private final int computePan(int guard, GameLoader note) {
      try {
         if(guard < 5) {
            return -111;
         } else {
            int pan = this.channelPan[note.channel];
            sustainCalls++;
            if(pan < 8192) {
               // Pan combines channel pan (controller 10, kept in channelPan, 0..16383 with centre
               // 8192) with the note pan pan, giving 0..16384. Example: channel 8192 with
               // pan 64 gives 8192.
               return pan * note.pan + 32 >> 6;
            } else {
               // Above centre the mirrored form is used, so full right stays full: channel pan
               // 16383 with note pan 128 gives 16384.
               return 16384 - (32 + (-pan + 16384) * (-note.pan + 128) >> 6);
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.OA(" + guard + ',' + (note != null?"{...}":"null") + ')');
      }
   }

   /**
    * Calls release on every bank cached in channelTable.
    */
   final synchronized void clearBuffers(byte guard) {
      try {
         clearCalls++;
         if(guard < 72) {
            this.setFineTune(34, -92, -88);
         }

         Background bank = (Background)this.channelTable.firstEntry(-1);

         while(bank != null) {
            bank.release(122);
            bank = (Background)this.channelTable.nextEntry((byte)-68);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.D(" + guard + ')');
      }
   }

   /**
    * Drops voices on channel, or on all channels when channel < 0, at once. Each stream fades over
    * 1/100 of sampleRate, and a stream still fading goes to the mixer. The voice then leaves
    * activeNotes if it was held and is unlinked. Released voices are already absent from
    * activeNotes. With a guard other than 23587 nothing happens.
    */
   private final void releaseAllNotes(int channel, int guard) {
      try {
         if(guard == 23587) {
            for(GameLoader note = (GameLoader)this.renderer.voiceQueue.peekForward((byte)50); note != null; note = (GameLoader)this.renderer.voiceQueue.peekNext((byte)17)) {
               if(channel < 0 || note.channel == channel) {
                  if(note.stream != null) {
                     note.stream.fadeOut(TileRenderer.sampleRate / 100);
                     if(note.stream.isFadingOut()) {
                        this.renderer.mixer.add(note.stream);
                     }

                     note.clearState(3);
                  }

                  if(note.releasePosition < 0) {
                     this.activeNotes[note.channel][note.slotIndex] = null;
                  }

                  note.unlink(4071);
               }
            }

            releaseAllCount++;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.E(" + channel + ',' + guard + ')');
      }
   }

   public MidiSynth() {
      // Every per-channel array holds 16 entries and the note tables are 16 x 128; masterVolume
      // starts at unity (256).
      this.fineValue = new int[16];
      this.flags = new int[16];
      this.masterVolume = 256;
      this.pitchBend = new int[16];
      this.banks = new int[16];
      this.groupNotes = new GameLoader[16][128];
      this.pitchRatio = new int[16];
      this.lastProgram = new int[16];
      this.programs = new int[16];
      this.fineTune = new int[16];
      this.volumeLevel = new int[16];
      this.vibrato = new int[16];
      this.activeNotes = new GameLoader[16][128];
      this.expression = new int[16];
      this.channelPan = new int[16];
      this.sampleOffsets = new int[16];
      this.glideSpeed = new int[16];
      this.clock = new MidiClock();
      // The renderer must exist before resetChannels, which walks its voiceQueue.
      this.renderer = new WorldRenderer(this);

      try {
         // resetChannels(false) then fills in the reset controller values, and sets lastProgram
         // and banks from programs, which are all 0.
         this.channelTable = new ChannelTable(128);
         this.resetChannels(false);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "v.<init>(" + ')');
      }
   }

   static {
      noteLabel = null;
      cancelLabel = TextFactory.create((byte)-102, "Abbrechen");
      altText = messageText;
      testLabel = TextFactory.create((byte)-54, "::qa_op_test");
      recordingEnabled = false;
      loadedLabel = TextFactory.create((byte)-103, "Loaded wordpack");
      activeText = loadedLabel;
   }

	static void reset(boolean guard) {
	}
}
