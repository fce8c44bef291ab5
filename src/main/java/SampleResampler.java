/*
 * Resamples signed 8-bit audio through a polyphase windowed-sinc filter, and also holds the
 * client-script interpreter and a radix number formatter. The constructor reduces the two rates by
 * their greatest common divisor and builds one 14-tap fixed-point filter row per phase.
 * applyFilter then spreads each input sample over 14 output slots, and scaleIndex and scaleLength
 * map positions and lengths by the same ratio. runScript executes script opcodes against the
 * shared int stack in SpriteText.intStack, the string stack in TextFactory.stringStack and the
 * locals in Combat.intLocals and ObjectDefinition2.stringLocals, saving callers in the frames of
 * the static callStack instance with Actor.frameDepth as its depth. Counted loops branch on
 * client.flowFlag; with it false, each tests its bound before its body.
 */
import java.util.Date;
import java.util.zip.CRC32;

final class SampleResampler {
	static int b_2;
	// The varps as the server last set them (SettingDefs.set); MapTileRenderer.settings holds the
	// ones the client shows.
	static int[] serverSettings = new int[2000];
	static int h_2;
	static int l_2;
	static int[] mapRowStarts;
	static int n;
	static int r;
	// The call frames of runScript (opcode 40 pushes, 21 pops); the rates are equal, so no filter.
	static SampleResampler callStack = new SampleResampler(0, 0);
	/**
	 * Holds 50 entries, so nested opcode 40 calls deeper than 50 frames overflow the array;
	 * runScript's inner catch reports that exception and ends the script.
	 */
	Bank[] frames = new Bank[50];
   /**
    * Counts scaleIndex calls.
    */
   static int offsetCount;
   /**
    * Counts applyFilter calls, whether or not a filter table exists.
    */
   static int filterCalls;
   static CRC32 checksum;
   static int flagValue;
   static int[] scratchBuffer;
   /**
    * Counts runScript calls, including calls whose script id resolves to no script.
    */
   static int scriptCount;
   static byte[][][] byteTables;
   static u spriteName;
   static u shortText;
   /**
    * Counts formatRadix calls after the radix has been checked.
    */
   static int formatCount;
   static int[] workBuffer;
   /**
    * Reduced by the gcd of the two constructor rates and left at 0 when those rates are equal. In
    * applyFilter each input sample moves the output position forward by sourceRate/targetRate
    * slots.
    */
   private int sourceRate;
   /**
    * Also reduced by the gcd. It is the number of filter phases, so the phase carried through
    * applyFilter stays in 0..targetRate-1.
    */
   private int targetRate;
   /**
    * targetRate rows of 14 taps scaled by 65536, or null when the constructor got equal rates.
    * While it is null, applyFilter returns its input array and scaleIndex and scaleLength return
    * their argument unchanged.
    */
   private int[][] filters;
   static u prefixText;
   static u selectWorldText;
   static int loopLimit;
   /**
    * Counts scaleLength calls.
    */
   static int scaleCount;
   static int resetCount;
   static int mode;

   static {
      // Builds the text constants through TextFactory.create and allocates the buffers and
      // checksum; reset later sets these same fields back to null.
      selectWorldText = TextFactory.create((byte)-57, "W-=hlen Sie eine Welt");
      shortText = TextFactory.create((byte)-90, "hel");
      prefixText = TextFactory.create((byte)-89, " ");
      // Same length as serverSettings, 2000 ints.
      workBuffer = new int[2000];
      loopLimit = 50;
      spriteName = TextFactory.create((byte)-55, "backhmid1");
      mode = 1;
      checksum = new CRC32();
   }

   /**
    * Sets the static texts, buffers, byte tables and checksum to null. Code in this class that
    * reads one of them after this call, such as formatRadix's callers expecting spriteName, gets
    * null.
    */
   public static void reset(byte check) {
      try {
         prefixText = null;
         shortText = null;
         spriteName = null;
         checksum = null;
         if(check != -49) {
            spriteName = null;
         }

         scratchBuffer = null;
         workBuffer = null;
         selectWorldText = null;
         byteTables = null;
      } catch (RuntimeException e) {
         // Rethrows any runtime failure through ErrorWrapper.wrap, labelled with the call's
         // argument values; later methods follow the same pattern.
         throw ErrorWrapper.wrap(e, "hc.F(" + check + ')');
      }
   }

   // Resamples signed 8-bit samples through the filter table; returns the input when no table was built.
   final byte[] applyFilter(byte check, byte[] samples) {
      boolean flag = client.flowFlag;

      try {
         // With a table, the result is a new array of samples.length * sourceRate / targetRate +
         // 14 bytes and the caller's array is not written. Example: 100 samples with reduced rates
         // 1 (source) and 2 (target) give 50 + 14 = 64 bytes.
         if(this.filters != null) {
            // The +14 leaves room for the 14-tap tail of the last sample: after k inputs outPos
            // equals floor(k * sourceRate / targetRate), so the highest slot written is at most
            // floor(n * sourceRate / targetRate) + 13. The long casts keep length times rate from
            // overflowing int.
            int outLength = (int)((long)samples.length * (long)this.sourceRate / (long)this.targetRate) + 14;
            // Sums in fixed point: every product is an 8-bit sample times a tap scaled by 65536,
            // and slots overlap because neighbouring inputs write into shared output positions.
            int[] accumulator = new int[outLength];
            int outPos = 0;
            // The fractional output position, kept as a numerator over targetRate; it picks which
            // filter row the next sample uses.
            int phase = 0;
            int inPos = 0;
            // With client.flowFlag false this starts at 1, so the end-of-input test runs before
            // the first sample is read. An empty input then still yields outLength = 14 bytes, all
            // 0, since (0 + 32768) >> 16 is 0.
            int checkInput = flag ? 0 : 1;

            outer:
            while(true) {
               if(checkInput == 0) {
                  byte sample = samples[inPos];
                  // The row matching this sample's fractional position; the constructor built row
                  // r for an offset of r / targetRate, from 0 up to just below 1.
                  int[] filter = this.filters[phase];
                  int tap = 0;
                  int checkTap = flag ? 0 : 1;

                  while(true) {
                     if(checkTap != 0) {
                        if(tap >= 14) {
                           // Advances by sourceRate/targetRate output slots: the whole part moves
                           // outPos and the remainder stays in phase. Example with reduced rates 1
                           // (source) and 2 (target): phase 0 gives next 1, step 0, phase 1; the
                           // following sample gives next 2, step 1, phase 0, so two inputs go to
                           // each output slot.
                           int next = phase + this.sourceRate;
                           int step = next / this.targetRate;
                           phase = next - this.targetRate * step;
                           outPos += step;
                           ++inPos;
                           checkInput = 1;
                           continue outer;
                        }

                        checkTap = 0;
                        continue;
                     }

                     // Adds this sample into 14 consecutive slots starting at outPos, weighted by
                     // the row's taps; slot outPos + 6 carries the peak, which is why scaleIndex
                     // adds 6.
                     accumulator[tap + outPos] += sample * filter[tap];
                     ++tap;
                     checkTap = 1;
                  }
               }

               // Once every input has been spread, the accumulator is turned back into signed
               // bytes in a new array that replaces the samples reference and is returned.
               if(inPos >= samples.length) {
                  samples = new byte[outLength];
                  int index = 0;
                  int checkIndex = flag ? 0 : 1;

                  while(true) {
                     if(checkIndex != 0) {
                        if(index >= outLength) {
                           break;
                        }

                        checkIndex = 0;
                     } else {
                        // Addition binds before the shift, so 32768 is added first; shifting right
                        // by 16 then rounds the 65536-scaled sum to the nearest integer, halves
                        // upward. Example: 100 * 65536 + 40000 becomes 101, while 100 * 65536 +
                        // 30000 stays 100.
                        int value = 32768 + accumulator[index] >> 16;
                        clamp: {
                           // Results outside -128..127 saturate to the nearest bound instead of
                           // wrapping in the byte cast: 300 becomes 127 and -200 becomes -128.
                           if(value >= -128) {
                              if(value > 127) {
                                 samples[index] = 127;
                                 if(!flag) {
                                    break clamp;
                                 }
                              }

                              samples[index] = (byte)value;
                              if(flag) {
                                 samples[index] = -128;
                              }
                           } else {
                              samples[index] = -128;
                           }
                        }

                        ++index;
                        checkIndex = 1;
                     }
                  }
                  break;
               }

               checkInput = 0;
            }
         }

         ++filterCalls;
         if(check != -101) {
            formatRadix(false, -40, -17, -124);
         }

         // Without a filter table samples is still the caller's array, so the very same reference
         // is returned.
         return samples;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hc.A(" + check + ',' + (samples != null ? "{...}" : "null") + ')');
      }
   }

   /**
    * Maps an input position to an output position as index * sourceRate / targetRate plus 6, the
    * same 6.0 the constructor adds to each filter center. Example with reduced rates 1 (source)
    * and 2 (target): index 100 maps to 50 + 6 = 56. Without filters the index comes back
    * unchanged.
    */
   final int scaleIndex(int check, int index) {
      try {
         ++offsetCount;
         if(this.filters != null) {
            index = (int)((long)this.sourceRate * (long)index / (long)this.targetRate) + 6;
         }

         if(check > -96) {
            this.scaleLength(74, (byte)95);
         }

         return index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hc.C(" + check + ',' + index + ')');
      }
   }

   /**
    * Scales a sample count by sourceRate/targetRate without the +6 of scaleIndex or the +14 of
    * applyFilter, truncating toward zero. Example with reduced rates 1 and 2: 1001 becomes 500.
    */
   final int scaleLength(int length, byte check) {
      try {
         // When check lies between 11 and 115, (check - 63) / 53 is 0 and the remainder throws
         // ArithmeticException, which the catch wraps.
         int guardValue = -15 % ((check - 63) / 53);
         ++scaleCount;
         if(this.filters != null) {
            length = (int)((long)length * (long)this.sourceRate / (long)this.targetRate);
         }

         return length;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hc.D(" + length + ',' + check + ')');
      }
   }

   // Writes value in the given radix (2..36, else 10), with a leading '+' when signed is set.
   static final u formatRadix(boolean signed, int value, int check, int radix) {
      // The result is a new text whose data array is exactly the sign byte, if any, plus the
      // digits, with digits above 9 written as lowercase letters.
      boolean flag = client.flowFlag;

      try {
         if(radix < 1 || radix > 36) {
            radix = 10;
         }

         ++formatCount;
         // Counts digits by dividing a copy of value until it reaches 0, leaving value itself for
         // the writing pass. Example: 255 in radix 16 gives rest 15, then 0, so digits ends at 2.
         int digits = 1;
         int rest = value / radix;
         int checkRest = flag ? 0 : 1;

         while(true) {
            if(checkRest != 0) {
               if(rest == 0) {
                  int length = digits;
                  // One extra byte is reserved for the sign: '-' for any negative value, '+' when
                  // signed is set and value is 0 or more.
                  if(value < 0 || signed) {
                     ++length;
                  }

                  byte[] bytes = new byte[length];
                  if(value >= 0) {
                     if(signed) {
                        // 43 and 45 are the ASCII codes of '+' and '-'.
                        bytes[0] = 43;
                        if(flag) {
                           bytes[0] = 45;
                        }
                     }
                  } else {
                     bytes[0] = 45;
                  }

                  if(check != -1001) {
                     flagValue = 1;
                  }

                  int index = 0;
                  int checkIndex = flag ? 0 : 1;

                  while(true) {
                     if(checkIndex != 0) {
                        if(digits <= index) {
                           u text = new u();
                           text.data = bytes;
                           text.length = length;
                           return text;
                        }

                        checkIndex = 0;
                        continue;
                     }

                     // Digits come from the low end. A negative remainder is made positive instead
                     // of negating value, so Integer.MIN_VALUE needs no special case. Example:
                     // -255 in radix 16 gives remainders -15 twice and is written as "-ff".
                     int digit = value % radix;
                     if(digit < 0) {
                        digit = -digit;
                     }

                     // 48 + digit gives ASCII '0' to '9'; adding 39 to digits 10 to 35 makes 48 +
                     // digit land on 'a' (97) to 'z' (122).
                     if(digit > 9) {
                        digit += 39;
                     }

                     value /= radix;
                     // Writes from the last byte backwards, so byte 0 is left for the sign when
                     // one was reserved.
                     bytes[-index + length - 1] = (byte)(48 + digit);
                     ++index;
                     checkIndex = 1;
                  }
               }

               checkRest = 0;
               continue;
            }

            ++digits;
            rest /= radix;
            checkRest = 1;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hc.E(" + signed + ',' + value + ',' + check + ',' + radix + ')');
      }
   }

   // Runs a client script; args[0] is the script id, the remaining entries fill its locals.
   static final void runScript(ObjectDef source, Object[] args, int mouseY, int opIndex, ObjectDef target, int guard, int mouseX) {
      boolean flag = client.flowFlag;

      try {
         // args[0] must be an Integer, else the cast fails before the inner try and the outer
         // catch wraps and rethrows it. A script id that resolves to null makes the call return
         // with nothing run. Past that point the call ends through opcode 21 at depth 0, an
         // unknown opcode reported as nosuchop, or an exception the inner catch reports; none of
         // these rethrow.
         int scriptId = ((Integer)args[0]).intValue();
         ++scriptCount;
         Graphics2 script = Animation.getScript(scriptId, (byte)102);
         if(script == null) {
            return;
         }

         // Both stack pointers start at 0 on every call, so values an earlier call left on the
         // shared stacks are overwritten, not read.
         int intSp = 0;
         int strSp = 0;
         // Starts at -1 because the loop increments pc before fetching, making the first
         // instruction index 0.
         int pc = -1;
         int[] operands = script.intOperands;
         int[] opcodes = script.opcodes;
         int opcode = -1;

         try {
            if(guard != -2147483645) {
               spriteName = null;
            }

            // New local arrays sized by the script's counts replace the shared ones; the argument
            // copy below fills them from index 0 upward.
            Combat.intLocals = new int[script.intLocalCount];
            int intLocalIndex = 0;
            int strLocalIndex = 0;
            ObjectDefinition2.stringLocals = new u[script.stringLocalCount];
            // Arguments after the script id fill locals in order: each Integer goes to the next
            // int local, each u to the next string local. Any other object is skipped but still
            // advances argIndex.
            int argIndex = 1;
            int checkArg = flag ? 0 : 1;

            while(true) {
               if(checkArg != 0) {
                  if(args.length <= argIndex) {
                     int steps = 0;

                     interpreter:
                     while(true) {
                        // The count runs across callees too, so one runScript call, callees
                        // included, executes at most 200000 instructions; the next one throws
                        // "slow", which the inner catch reports.
                        ++steps;
                        if(steps > 200000) {
                           throw new RuntimeException("slow");
                        }

                        ++pc;
                        opcode = opcodes[pc];
                        // Opcodes below 100 are the core stack, variable, branch, call and array
                        // operations; unmatched ones fall through to the component and utility
                        // tests below.
                        if(opcode < 100) {
                           if(opcode == 0) {
                              SpriteText.intStack[intSp++] = operands[pc];
                              // With client.flowFlag false, handlers end in continue and the next
                              // instruction is fetched; with it true, control falls into the
                              // following opcode tests.
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 1) {
                              int varp = operands[pc];
                              // Reads from MapTileRenderer.settings, the copy the client shows,
                              // not serverSettings in this class.
                              SpriteText.intStack[intSp++] = MapTileRenderer.settings[varp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 2) {
                              int varp = operands[pc];
                              // Writes only MapTileRenderer.settings; serverSettings keeps the
                              // value the server last set.
                              MapTileRenderer.settings[varp] = SpriteText.intStack[--intSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 3) {
                              TextFactory.stringStack[strSp++] = script.stringOperands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 6) {
                              // Relative jump: the offset is added to pc, and the loop's ++pc then
                              // moves one further. Operand 0 just continues with the next
                              // instruction; operand -1 runs this same jump again until the step
                              // limit throws.
                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 7) {
                              // Comparisons pop two ints, the earlier push at intSp and the later
                              // at intSp + 1. Opcode 7 jumps when they differ and falls through to
                              // the next instruction when they are equal.
                              intSp -= 2;
                              if(SpriteText.intStack[intSp] == SpriteText.intStack[1 + intSp]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 8) {
                              intSp -= 2;
                              // Opcode 8 jumps when the two values are equal.
                              if(SpriteText.intStack[intSp] != SpriteText.intStack[1 + intSp]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 9) {
                              intSp -= 2;
                              // Opcode 9 jumps when the earlier value is less than the later one.
                              if(SpriteText.intStack[1 + intSp] <= SpriteText.intStack[intSp]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 10) {
                              intSp -= 2;
                              // Opcode 10 jumps when the earlier value is greater than the later
                              // one.
                              if(SpriteText.intStack[intSp] <= SpriteText.intStack[intSp + 1]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 21) {
                              // Opcode 21 returns. At depth 0 it ends runScript; otherwise it pops
                              // a frame and resumes the caller at the saved pc, which the next
                              // ++pc moves past the call instruction.
                              if(Actor.frameDepth == 0) {
                                 return;
                              }

                              Bank frame = callStack.frames[--Actor.frameDepth];
                              ObjectDefinition2.stringLocals = frame.stringLocals;
                              Combat.intLocals = frame.intLocals;
                              script = frame.script;
                              pc = frame.pc;
                              opcodes = script.opcodes;
                              operands = script.intOperands;
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 25) {
                              int varbit = operands[pc];
                              // Opcode 25 pushes u.tileFlagAt for the operand id.
                              SpriteText.intStack[intSp++] = u.tileFlagAt(varbit, 57);
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 27) {
                              // Opcode 27 pops one value and passes it with the operand id to
                              // ChunkTable.setVarbit.
                              ChunkTable.setVarbit(operands[pc], SpriteText.intStack[--intSp], true);
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 31) {
                              intSp -= 2;
                              // Opcode 31 jumps when the earlier value is less than or equal to
                              // the later one.
                              if(SpriteText.intStack[intSp] > SpriteText.intStack[1 + intSp]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 32) {
                              intSp -= 2;
                              // Opcode 32 jumps when the earlier value is greater than or equal to
                              // the later one.
                              if(SpriteText.intStack[intSp] < SpriteText.intStack[1 + intSp]) {
                                 continue;
                              }

                              pc += operands[pc];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 33) {
                              // Opcodes 33 to 36 index the local arrays of the current frame; an
                              // operand outside them throws and the inner catch reports it.
                              SpriteText.intStack[intSp++] = Combat.intLocals[operands[pc]];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 34) {
                              Combat.intLocals[operands[pc]] = SpriteText.intStack[--intSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 35) {
                              TextFactory.stringStack[strSp++] = ObjectDefinition2.stringLocals[operands[pc]];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 36) {
                              ObjectDefinition2.stringLocals[operands[pc]] = TextFactory.stringStack[--strSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 37) {
                              int count = operands[pc];
                              strSp -= count;
                              // The top count strings are replaced by the single result of
                              // TileScene.join. For example, count 3 pops three strings
                              // and pushes one.
                              u joined = TileScene.join(strSp, TextFactory.stringStack, (byte)-114, count);
                              TextFactory.stringStack[strSp++] = joined;
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 38) {
                              // Opcodes 38 and 39 discard the top int or the top string.
                              --intSp;
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 39) {
                              --strSp;
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 40) {
                              // Opcode 40 calls the script named by the operand. A null callee
                              // makes the next line throw, which the inner catch reports.
                              Graphics2 callee = Animation.getScript(operands[pc], (byte)121);
                              // The callee's locals are allocated at full size; the first
                              // intArgCount and stringArgCount slots receive arguments and the
                              // rest start at 0 or null.
                              int[] calleeInts = new int[callee.intLocalCount];
                              u[] calleeStrings = new u[callee.stringLocalCount];
                              int intIndex = 0;
                              int checkInt = flag ? 0 : 1;

                              while(true) {
                                 if(checkInt != 0) {
                                    if(callee.intArgCount <= intIndex) {
                                       int strIndex = 0;
                                       int checkStr = flag ? 0 : 1;

                                       while(true) {
                                          if(checkStr != 0) {
                                             if(strIndex >= callee.stringArgCount) {
                                                // After copying, the arguments are removed from the
                                                // caller's stacks, so the callee sees only the
                                                // values beneath them.
                                                intSp -= callee.intArgCount;
                                                strSp -= callee.stringArgCount;
                                                // The frame keeps the caller's script, pc and both
                                                // local arrays; opcode 21 restores exactly these.
                                                Bank frame = new Bank();
                                                frame.pc = pc;
                                                frame.intLocals = Combat.intLocals;
                                                // Set to -1 so the callee starts at its instruction
                                                // 0 after the ++pc.
                                                pc = -1;
                                                frame.script = script;
                                                script = callee;
                                                frame.stringLocals = ObjectDefinition2.stringLocals;
                                                // Pushes onto the 50-entry frames array of the
                                                // static callStack; Actor.frameDepth is the next
                                                // free slot and also the depth that opcode 21 tests.
                                                callStack.frames[Actor.frameDepth++] = frame;
                                                operands = script.intOperands;
                                                ObjectDefinition2.stringLocals = calleeStrings;
                                                Combat.intLocals = calleeInts;
                                                opcodes = script.opcodes;
                                                if(flag) {
                                                   break;
                                                }

                                                continue interpreter;
                                             }

                                             checkStr = 0;
                                          } else {
                                             // Copies string arguments in push order: with
                                             // stringArgCount 2 and strSp 5, slots 3 and 4 become
                                             // string locals 0 and 1.
                                             calleeStrings[strIndex] = TextFactory.stringStack[strIndex + (-callee.stringArgCount + strSp)];
                                             ++strIndex;
                                             checkStr = 1;
                                          }
                                       }
                                       break;
                                    }

                                    checkInt = 0;
                                 } else {
                                    // Argument i comes from intStack[intSp - intArgCount + i], so
                                    // the first pushed argument becomes local 0. Example:
                                    // intArgCount 2 and intSp 7 copy slots 5 and 6.
                                    calleeInts[intIndex] = SpriteText.intStack[-callee.intArgCount + intSp + intIndex];
                                    ++intIndex;
                                    checkInt = 1;
                                 }
                              }
                           }

                           if(opcode == 42) {
                              // Opcodes 42 and 43 read and write Config.varcs at the operand
                              // index.
                              SpriteText.intStack[intSp++] = Config.varcs[operands[pc]];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 43) {
                              Config.varcs[operands[pc]] = SpriteText.intStack[--intSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           defineArray: {
                              if(opcode == 44) {
                                 // The operand packs the array id in its high 16 bits and a type
                                 // code in its low 16: 0x30069 is array 3 with type 0x69, which is
                                 // 105.
                                 int arrayId = operands[pc] >> 16;
                                 int arrayType = 0xffff & operands[pc];
                                 int size = SpriteText.intStack[--intSp];
                                 // A popped size outside 0..5000 falls through to the
                                 // RuntimeException below. A valid size is recorded in
                                 // CacheConfig.arraySizes and bounds later reads and writes of
                                 // that array.
                                 if(size >= 0 && size <= 5000) {
                                    CacheConfig.arraySizes[arrayId] = size;
                                    int fill = -1;
                                    // Type 105 fills the first size elements with 0; any other
                                    // type fills them with -1.
                                    if(arrayType == 105) {
                                       fill = 0;
                                    }

                                    int index = 0;
                                    int checkIndex = flag ? 0 : 1;

                                    while(true) {
                                       if(checkIndex != 0) {
                                          if(index >= size) {
                                             if(flag) {
                                                break defineArray;
                                             }

                                             continue interpreter;
                                          }

                                          checkIndex = 0;
                                       } else {
                                          ClientLib.scriptArrays[arrayId][index] = fill;
                                          ++index;
                                          checkIndex = 1;
                                       }
                                    }
                                 }

                                 // Reached only when the size check above fails.
                                 throw new RuntimeException();
                              }
                           }

                           if(opcode == 45) {
                              int index = SpriteText.intStack[--intSp];
                              int arrayId = operands[pc];
                              // Opcode 45 pops an index and pushes that array element; an index
                              // below 0 or at or above the recorded size throws.
                              if(index < 0 || CacheConfig.arraySizes[arrayId] <= index) {
                                 throw new RuntimeException();
                              }

                              SpriteText.intStack[intSp++] = ClientLib.scriptArrays[arrayId][index];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 46) {
                              int arrayId = operands[pc];
                              // Opcode 46 pops two ints: the earlier push is the index and the
                              // later one the value stored.
                              intSp -= 2;
                              int index = SpriteText.intStack[intSp];
                              if(index < 0 || CacheConfig.arraySizes[arrayId] <= index) {
                                 throw new RuntimeException();
                              }

                              ClientLib.scriptArrays[arrayId][index] = SpriteText.intStack[intSp + 1];
                              if(!flag) {
                                 continue;
                              }
                           }
                        }

                        // an operand of 1 selects the secondary component for component opcodes
                        int secondary;
                        if(operands[pc] == 1) {
                           secondary = 1;
                           if(flag) {
                              secondary = 0;
                           }
                        } else {
                           secondary = 0;
                        }

                        // Opcodes 1000 and up address interface components. For 1000 to 1499 the
                        // target is the current component selected by secondary; the matching 2000
                        // to 2499 opcodes pop a component id, look it up with
                        // GameLoader2.getCachedEntry and subtract 1000, so both forms share one
                        // set of handlers.
                        if(opcode >= 1000) {
                           // Outside 1000-1099 and 2000-2099; those two ranges are handled at the
                           // bottom of this block and set position, size and hidden.
                           if((opcode < 1000 || opcode >= 1100) && (opcode < 2000 || opcode >= 2100)) {
                              // Outside 1100-1199 and 2100-2199; those set scroll, colors,
                              // sprites, model and text further down.
                              if((opcode < 1100 || opcode >= 1200) && (opcode < 2100 || opcode >= 2200)) {
                                 // 1200-1299 and 2200-2299 set the component's model from an item,
                                 // a model id or the local player.
                                 if(opcode >= 1200 && opcode < 1300 || opcode >= 2200 && opcode < 2300) {
                                    ObjectDef component;
                                    if(opcode < 2000) {
                                       component = secondary == 0 ? Colors.current : SecondaryComponent.current;
                                       if(flag) {
                                          opcode -= 1000;
                                          component = GameLoader2.getCachedEntry(-98, SpriteText.intStack[--intSp]);
                                       }
                                    } else {
                                       opcode -= 1000;
                                       component = GameLoader2.getCachedEntry(-98, SpriteText.intStack[--intSp]);
                                    }

                                    BackgroundLoader.applyFlags(guard ^ 0x7fffff96, component);
                                    if(opcode == 1200) {
                                       intSp -= 2;
                                       // The item id is pushed before the amount.
                                       int amount = SpriteText.intStack[intSp + 1];
                                       int itemId = SpriteText.intStack[intSp];
                                       component.itemAmount = amount;
                                       component.itemId = itemId;
                                       component.modelType = 4;
                                       component.modelId = itemId;
                                       // Model angles, zoom and offsets are copied from the item
                                       // definition, replacing whatever the component had.
                                       ChunkTable item = ChunkTableCache.get(-92, itemId);
                                       component.modelAngleX = item.angleX;
                                       component.modelAngleY = item.angleY;
                                       component.modelAngleZ = item.angleZ;
                                       component.modelZoom = item.zoom;
                                       component.modelOffsetX = item.offsetX;
                                       component.modelOffsetY = item.offsetY;
                                       // A width of 0 or less keeps the item's zoom and avoids
                                       // dividing by zero.
                                       if(component.width <= 0) {
                                          continue;
                                       }

                                       // Scales zoom inversely with width against 32: zoom 1000 on
                                       // a 64-wide component becomes 500, and on a 16-wide one
                                       // 2000.
                                       component.modelZoom = 32 * component.modelZoom / component.width;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode == 1201) {
                                       // 1108 sets modelType 1, 1201 sets 2, 1202 sets 3 and 1200
                                       // 4 (the item's), each together with a model id. For 1202,
                                       // the model id comes from the local player's appearance.
                                       component.modelType = 2;
                                       component.modelId = SpriteText.intStack[--intSp];
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    // Any other opcode in this range reaches break and is reported
                                    // as nosuchop.
                                    if(opcode != 1202) {
                                       break;
                                    }

                                    component.modelType = 3;
                                    component.modelId = Engine.localPlayer.modelBuilder.computeHash((byte)-74);
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 // Outside 1300-1399 and 2300-2399; those set options and drag
                                 // properties in the code after this block.
                                 if((opcode < 1300 || opcode >= 1400) && (opcode < 2300 || opcode >= 2400)) {
                                    // 1400-1499 and 2400-2499 attach event handlers.
                                    if(opcode >= 1400 && opcode < 1500 || opcode >= 2400 && opcode < 2500) {
                                       ObjectDef component;
                                       if(opcode < 2000) {
                                          component = secondary == 0 ? Colors.current : SecondaryComponent.current;
                                          if(flag) {
                                             component = GameLoader2.getCachedEntry(-122, SpriteText.intStack[--intSp]);
                                             opcode -= 1000;
                                          }
                                       } else {
                                          component = GameLoader2.getCachedEntry(-122, SpriteText.intStack[--intSp]);
                                          opcode -= 1000;
                                       }

                                       // The top string is a signature with one character per
                                       // handler argument; the argument array gets one more slot,
                                       // slot 0, for the handler's script id.
                                       u signature = TextFactory.stringStack[--strSp];
                                       Object[] handlerArgs = new Object[signature.length(-64) + 1];
                                       // Filled from the last slot down, because the last argument
                                       // was pushed last and is on top of its stack. Example: a
                                       // signature of length 2 whose second character is 's' pops
                                       // a string into slot 2, then an int into slot 1.
                                       int index = handlerArgs.length - 1;
                                       int checkIndex = flag ? 0 : 1;

                                       while(true) {
                                          if(checkIndex != 0) {
                                             if(index < 1) {
                                                // The script id is popped after the arguments, so it
                                                // was pushed before them; an id of -1 stores null
                                                // and so clears the handler.
                                                int handlerScript = SpriteText.intStack[--intSp];
                                                if(handlerScript == -1) {
                                                   handlerArgs = null;
                                                } else {
                                                   handlerArgs[0] = new Integer(handlerScript);
                                                }

                                                // hasHandlers is set even when a handler is being
                                                // cleared or the opcode matches none of the fields
                                                // below.
                                                component.hasHandlers = true;
                                                // The opcode picks the handler field; the 2400 forms
                                                // arrive here already reduced by 1000.
                                                if(opcode == 1402) {
                                                   component.handler1402 = handlerArgs;
                                                }

                                                if(opcode == 1408) {
                                                   component.handler1408 = handlerArgs;
                                                }

                                                if(opcode == 1400) {
                                                   component.handler1400 = handlerArgs;
                                                }

                                                if(opcode == 1406) {
                                                   component.handler1406 = handlerArgs;
                                                }

                                                if(opcode == 1412) {
                                                   component.handler1412 = handlerArgs;
                                                }

                                                if(opcode == 1407) {
                                                   component.handler1407 = handlerArgs;
                                                }

                                                if(opcode == 1404) {
                                                   component.handler1404 = handlerArgs;
                                                }

                                                if(opcode == 1415) {
                                                   component.handler1415 = handlerArgs;
                                                }

                                                if(opcode == 1405) {
                                                   component.handler1405 = handlerArgs;
                                                }

                                                if(opcode == 1409) {
                                                   component.handler1409 = handlerArgs;
                                                }

                                                if(opcode == 1413) {
                                                   component.handler1413 = handlerArgs;
                                                }

                                                if(opcode == 1410) {
                                                   component.handler1410 = handlerArgs;
                                                }

                                                if(opcode == 1401) {
                                                   component.handler1401 = handlerArgs;
                                                }

                                                if(opcode == 1403) {
                                                   component.handler1403 = handlerArgs;
                                                }

                                                if(opcode == 1414) {
                                                   component.handler1414 = handlerArgs;
                                                }

                                                if(opcode == 1417) {
                                                   component.handler1417 = handlerArgs;
                                                }

                                                if(opcode == 1411) {
                                                   component.handler1411 = handlerArgs;
                                                }

                                                if(opcode == 1416) {
                                                   component.handler1416 = handlerArgs;
                                                   if(flag) {
                                                      break;
                                                   }
                                                }

                                                continue interpreter;
                                             }

                                             checkIndex = 0;
                                          } else {
                                             fillArg: {
                                                // 's' marks a string argument in the signature
                                                if(signature.unsignedByteAt(61, -1 + index) == 115) {
                                                   handlerArgs[index] = TextFactory.stringStack[--strSp];
                                                   if(!flag) {
                                                      break fillArg;
                                                   }
                                                }

                                                // Any character other than 's' takes an int from the
                                                // int stack, boxed as Integer.
                                                handlerArgs[index] = new Integer(SpriteText.intStack[--intSp]);
                                             }

                                             --index;
                                             checkIndex = 1;
                                          }
                                       }
                                    }

                                    // From 1600 on the opcodes read component state back;
                                    // 1500-1599 skip this block and are served at its end.
                                    if(opcode >= 1600) {
                                       if(opcode < 1700) {
                                          // 1600-1605 push the current component's scroll
                                          // position, text, scroll size and model zoom; other
                                          // numbers in this range end as nosuchop.
                                          ObjectDef component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                          if(opcode == 1600) {
                                             SpriteText.intStack[intSp++] = component.scrollX;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 1601) {
                                             SpriteText.intStack[intSp++] = component.scrollY;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 1602) {
                                             TextFactory.stringStack[strSp++] = component.text;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 1603) {
                                             SpriteText.intStack[intSp++] = component.scrollWidth;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 1604) {
                                             SpriteText.intStack[intSp++] = component.scrollHeight;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode != 1605) {
                                             break;
                                          }

                                          SpriteText.intStack[intSp++] = component.modelZoom;
                                          if(!flag) {
                                             continue;
                                          }
                                       }

                                       // 1700-1702 push item id, item amount and child index of
                                       // the current component.
                                       if(opcode < 1800) {
                                          ObjectDef component = secondary == 0 ? Colors.current : SecondaryComponent.current;
                                          if(opcode == 1700) {
                                             SpriteText.intStack[intSp++] = component.itemId;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 1701) {
                                             // An empty slot (itemId -1) reports amount 0 whatever
                                             // itemAmount holds.
                                             if(component.itemId != -1) {
                                                SpriteText.intStack[intSp++] = component.itemAmount;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             SpriteText.intStack[intSp++] = 0;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode != 1702) {
                                             break;
                                          }

                                          SpriteText.intStack[intSp++] = component.childIndex;
                                          if(!flag) {
                                             continue;
                                          }
                                       }

                                       // 1800-1899 skip this block and reach the flag read at its
                                       // end.
                                       if(opcode >= 1900) {
                                          // 1900-2599 that got this far pop a component id first;
                                          // 2500-2505 mirror 1500-1505 for the looked-up
                                          // component.
                                          if(opcode < 2600) {
                                             ObjectDef component = GameLoader2.getCachedEntry(guard + 2147483524, SpriteText.intStack[--intSp]);
                                             if(opcode == 2500) {
                                                SpriteText.intStack[intSp++] = component.x;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode == 2501) {
                                                SpriteText.intStack[intSp++] = component.y;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode == 2502) {
                                                SpriteText.intStack[intSp++] = component.width;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode == 2503) {
                                                SpriteText.intStack[intSp++] = component.height;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode == 2504) {
                                                SpriteText.intStack[intSp++] = component.hidden ? 1 : 0;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode != 2505) {
                                                break;
                                             }

                                             SpriteText.intStack[intSp++] = component.parentId;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          // 2600-2699 skip the rest and reach the scroll readers
                                          // after this block.
                                          if(opcode >= 2700) {
                                             // 2700-2799 reach the item readers after this block.
                                             if(opcode >= 2800) {
                                                // 2800-2899 reach the flag read after this block.
                                                if(opcode >= 2900) {
                                                   // 2900-3199 reach the game actions after this block
                                                   // (3100-3103); 3200 and up continue here.
                                                   if(opcode >= 3200) {
                                                      // 3200-3299 start sounds.
                                                      if(opcode < 3300) {
                                                         if(opcode == 3200) {
                                                            intSp -= 3;
                                                            // Three ints are popped and passed in the order
                                                            // earliest, latest, middle.
                                                            SoundQueue.play(SpriteText.intStack[intSp], SpriteText.intStack[2 + intSp], SpriteText.intStack[intSp + 1], -15);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3201) {
                                                            MusicPlayer.play(52, SpriteText.intStack[--intSp]);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode != 3202) {
                                                            break;
                                                         }

                                                         intSp -= 2;
                                                         // Passes the later-pushed value before the earlier
                                                         // one.
                                                         JinglePlayer.play(74, SpriteText.intStack[1 + intSp], SpriteText.intStack[intSp]);
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      // 3300-3399 read game state; 3300 pushes
                                                      // IntHashTable.loopCycle.
                                                      if(opcode < 3400) {
                                                         if(opcode == 3300) {
                                                            SpriteText.intStack[intSp++] = IntHashTable.loopCycle;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3301) {
                                                            intSp -= 2;
                                                            int second = SpriteText.intStack[intSp + 1];
                                                            int first = SpriteText.intStack[intSp];
                                                            // lookupSlot gets the two values in reverse push
                                                            // order.
                                                            SpriteText.intStack[intSp++] = IntHashTable.lookupSlot(true, second, first);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3302) {
                                                            intSp -= 2;
                                                            int first = SpriteText.intStack[intSp];
                                                            int second = SpriteText.intStack[intSp + 1];
                                                            // getArrayValue gets the two values in push order.
                                                            SpriteText.intStack[intSp++] = ClientCore.getArrayValue((byte)118, first, second);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3303) {
                                                            intSp -= 2;
                                                            int first = SpriteText.intStack[intSp];
                                                            int second = SpriteText.intStack[intSp + 1];
                                                            // sumItemCounts gets the two values in reverse push
                                                            // order.
                                                            SpriteText.intStack[intSp++] = TerrainTools.sumItemCounts(second, first, true);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3304) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            // Pushes the size of the inventory definition for
                                                            // the popped id.
                                                            SpriteText.intStack[intSp++] = InventoryDefs.get((byte)98, value).size;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3305) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            // 3305-3307 index three int tables with the popped
                                                            // value; an index outside a table throws and is
                                                            // reported.
                                                            SpriteText.intStack[intSp++] = TileScene.currentLevels[value];
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3306) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            SpriteText.intStack[intSp++] = Shades.baseValues[value];
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3307) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            SpriteText.intStack[intSp++] = DisplayFlags.statValues[value];
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3308) {
                                                            // packed position: plane << 28 | x << 14 | y
                                                            int plane = Constants.currentPlane;
                                                            // Fine coordinates are 128 units per tile, so >> 7
                                                            // gives the tile within the loaded area and adding
                                                            // the base makes it absolute.
                                                            int tileX = (Engine.localPlayer.fineX >> 7) + Layout.baseX;
                                                            int tileY = IntHashTable.baseY + (Engine.localPlayer.fineY >> 7);
                                                            // Example: plane 1, x 3225, y 3400 packs to
                                                            // 268435456 + 52838400 + 3400 = 321277256; opcodes
                                                            // 3309 to 3311 take such a value apart again.
                                                            SpriteText.intStack[intSp++] = (plane << 28) + (tileX << 14) + tileY;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3309) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            // Opcode 3309 recovers x: 321277256 >> 14 is 19609,
                                                            // and 19609 & 16383 is 3225.
                                                            SpriteText.intStack[intSp++] = ActorMover.bitAnd(16383, value >> 14);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3310) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            // Opcode 3310 recovers the plane from the top bits,
                                                            // 1 in the example; the shift is arithmetic, so a
                                                            // packed value with bit 31 set yields a negative
                                                            // plane.
                                                            SpriteText.intStack[intSp++] = value >> 28;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3311) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            // Opcode 3311 keeps the low 14 bits, the y: 3400 in
                                                            // the example.
                                                            SpriteText.intStack[intSp++] = ActorMover.bitAnd(value, 16383);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3312) {
                                                            // Pushes 1 when ActionHandler.mode is exactly 1,
                                                            // otherwise 0.
                                                            SpriteText.intStack[intSp++] = ActionHandler.mode == 1 ? 1 : 0;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3313) {
                                                            intSp -= 2;
                                                            int second = SpriteText.intStack[intSp + 1];
                                                            // 3313-3315 repeat 3301-3303 with 32768 added to the
                                                            // earlier-pushed argument.
                                                            int first = SpriteText.intStack[intSp] + 32768;
                                                            SpriteText.intStack[intSp++] = IntHashTable.lookupSlot(true, second, first);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 3314) {
                                                            intSp -= 2;
                                                            int second = SpriteText.intStack[1 + intSp];
                                                            int first = SpriteText.intStack[intSp] + 32768;
                                                            SpriteText.intStack[intSp++] = ClientCore.getArrayValue((byte)81, first, second);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode != 3315) {
                                                            break;
                                                         }

                                                         intSp -= 2;
                                                         int first = 32768 + SpriteText.intStack[intSp];
                                                         int second = SpriteText.intStack[1 + intSp];
                                                         SpriteText.intStack[intSp++] = TerrainTools.sumItemCounts(second, first, true);
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      if(opcode >= 3500) {
                                                         if(opcode < 3700) {
                                                            if(opcode == 3600) {
                                                               // Opcode 3600 pushes -2 for status 0, -1 for status
                                                               // 1 and the friend count for any other status.
                                                               if(FriendListState.status != 0) {
                                                                  if(FriendListState.status != 1) {
                                                                     SpriteText.intStack[intSp++] = Config.friendCount;
                                                                     if(!flag) {
                                                                        continue;
                                                                     }
                                                                  }

                                                                  SpriteText.intStack[intSp++] = -1;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = -2;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 3601) {
                                                               int index = SpriteText.intStack[--intSp];
                                                               // 3601-3603 index the friend tables only when status
                                                               // is 2 and the index is below friendCount; otherwise
                                                               // they push the empty text or 0.
                                                               if(FriendListState.status == 2 && Config.friendCount > index) {
                                                                  TextFactory.stringStack[strSp++] = NodeDeque.names[index];
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               TextFactory.stringStack[strSp++] = BufferedFile.emptyText;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 3602) {
                                                               int index = SpriteText.intStack[--intSp];
                                                               if(FriendListState.status == 2 && index < Config.friendCount) {
                                                                  SpriteText.intStack[intSp++] = ChunkTable.friendWorlds[index];
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = 0;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 3603) {
                                                               int index = SpriteText.intStack[--intSp];
                                                               if(FriendListState.status != 2 || index >= Config.friendCount) {
                                                                  SpriteText.intStack[intSp++] = 0;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = DefinitionLookup.friendRanks[index];
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode != 3604) {
                                                               break;
                                                            }

                                                            // Opcode 3604 pops a name and an int and passes both
                                                            // to ChatOps.apply.
                                                            u name = TextFactory.stringStack[--strSp];
                                                            ChatOps.apply(SpriteText.intStack[--intSp], 154, name);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         // 3700-4099 are integer arithmetic and bit
                                                         // operations; the first operand is always the
                                                         // earlier push.
                                                         if(opcode < 4100) {
                                                            if(opcode == 4000) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[1 + intSp];
                                                               int first = SpriteText.intStack[intSp];
                                                               SpriteText.intStack[intSp++] = first + second;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4001) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[1 + intSp];
                                                               // Example: pushes 10 then 3 give 7.
                                                               SpriteText.intStack[intSp++] = first - second;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4002) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               int first = SpriteText.intStack[intSp];
                                                               SpriteText.intStack[intSp++] = first * second;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4003) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               // Division truncates toward zero; a zero divisor
                                                               // throws ArithmeticException, which the inner catch
                                                               // reports, ending the script.
                                                               SpriteText.intStack[intSp++] = first / second;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4004) {
                                                               int bound = SpriteText.intStack[--intSp];
                                                               // Opcode 4004 gives 0 to bound - 1, opcode 4005
                                                               // below includes bound itself: bound 6 gives 0..5
                                                               // and 0..6 respectively.
                                                               SpriteText.intStack[intSp++] = (int)(Math.random() * bound);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4005) {
                                                               int bound = SpriteText.intStack[--intSp];
                                                               SpriteText.intStack[intSp++] = (int)((bound + 1) * Math.random());
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4006) {
                                                               // Linear interpolation from five ints pushed as
                                                               // fromValue, toValue, fromPos, toPos, pos. Example:
                                                               // 0, 100, 10, 20, 15 gives 0 + 100 * 5 / 10 = 50.
                                                               // Equal fromPos and toPos divide by zero and throw.
                                                               intSp -= 5;
                                                               int fromValue = SpriteText.intStack[intSp];
                                                               int fromPos = SpriteText.intStack[intSp + 2];
                                                               int toPos = SpriteText.intStack[intSp + 3];
                                                               int pos = SpriteText.intStack[4 + intSp];
                                                               int toValue = SpriteText.intStack[1 + intSp];
                                                               SpriteText.intStack[intSp++] = fromValue + (toValue - fromValue) * (pos - fromPos) / (toPos - fromPos);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4007) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               // Adds second percent of first: 200 and 15 give 200
                                                               // + 3000 / 100 = 230.
                                                               SpriteText.intStack[intSp++] = second * first / 100 + first;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4008) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[1 + intSp];
                                                               int first = SpriteText.intStack[intSp];
                                                               // Sets bit number second: 5 with bit 1 gives 7.
                                                               SpriteText.intStack[intSp++] = BitMath.or(first, 1 << second);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4009) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               // -(1 << second) - 1 equals ~(1 << second), so this
                                                               // clears that bit: 7 with bit 1 gives 5.
                                                               SpriteText.intStack[intSp++] = ActorMover.bitAnd(first, -(1 << second) - 1);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4010) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               // Pushes 1 when bit number second is set, else 0.
                                                               SpriteText.intStack[intSp++] = ActorMover.bitAnd(first, 1 << second) == 0 ? 0 : 1;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4011) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[1 + intSp];
                                                               int first = SpriteText.intStack[intSp];
                                                               // The remainder keeps the sign of first, as Java's %
                                                               // does: -7 and 3 give -1.
                                                               SpriteText.intStack[intSp++] = first % second;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4012) {
                                                               intSp -= 2;
                                                               int first = SpriteText.intStack[intSp];
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               // A base of 0 pushes 0 even for exponent 0, where
                                                               // Math.pow would give 1; otherwise the double result
                                                               // is cast, truncating and saturating at the int
                                                               // range.
                                                               if(first != 0) {
                                                                  SpriteText.intStack[intSp++] = (int)Math.pow(first, second);
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = 0;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4013) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               int first = SpriteText.intStack[intSp];
                                                               // Integer root: base 0 gives 0, degree 0 gives
                                                               // Integer.MAX_VALUE, otherwise first raised to
                                                               // 1/second and truncated; 16 and 2 give 4.
                                                               if(first == 0) {
                                                                  SpriteText.intStack[intSp++] = 0;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               if(second == 0) {
                                                                  SpriteText.intStack[intSp++] = Integer.MAX_VALUE;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = (int)Math.pow(first, 1.0 / second);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4014) {
                                                               intSp -= 2;
                                                               int second = SpriteText.intStack[intSp + 1];
                                                               int first = SpriteText.intStack[intSp];
                                                               SpriteText.intStack[intSp++] = ActorMover.bitAnd(first, second);
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            // Any other opcode in 3700-4099 ends here as
                                                            // nosuchop.
                                                            if(opcode != 4015) {
                                                               break;
                                                            }

                                                            intSp -= 2;
                                                            int first = SpriteText.intStack[intSp];
                                                            int second = SpriteText.intStack[1 + intSp];
                                                            SpriteText.intStack[intSp++] = BitMath.or(first, second);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         // 4200-4299 read item definitions through
                                                         // ChunkTableCache and 4300 and above are unknown;
                                                         // 4100-4199 skip this and reach the text operations
                                                         // after it.
                                                         if(opcode >= 4200) {
                                                            if(opcode >= 4300) {
                                                               break;
                                                            }

                                                            if(opcode == 4200) {
                                                               int itemId = SpriteText.intStack[--intSp];
                                                               TextFactory.stringStack[strSp++] = ChunkTableCache.get(-113, itemId).name;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4201) {
                                                               intSp -= 2;
                                                               int slot = SpriteText.intStack[1 + intSp];
                                                               ChunkTable item = ChunkTableCache.get(-112, SpriteText.intStack[intSp]);
                                                               // Action slots count from 1 to 5; any other slot, or
                                                               // an empty action, pushes the empty text.
                                                               if(slot < 1 || slot > 5 || item.groundActions[-1 + slot] == null) {
                                                                  TextFactory.stringStack[strSp++] = BufferedFile.emptyText;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               TextFactory.stringStack[strSp++] = item.groundActions[-1 + slot];
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4202) {
                                                               intSp -= 2;
                                                               int itemId = SpriteText.intStack[intSp];
                                                               int slot = SpriteText.intStack[1 + intSp];
                                                               ChunkTable item = ChunkTableCache.get(-108, itemId);
                                                               if(slot < 1 || slot > 5 || item.inventoryActions[-1 + slot] == null) {
                                                                  TextFactory.stringStack[strSp++] = BufferedFile.emptyText;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               TextFactory.stringStack[strSp++] = item.inventoryActions[-1 + slot];
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4203) {
                                                               int itemId = SpriteText.intStack[--intSp];
                                                               SpriteText.intStack[intSp++] = ChunkTableCache.get(-106, itemId).value;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4204) {
                                                               int itemId = SpriteText.intStack[--intSp];
                                                               SpriteText.intStack[intSp++] = ChunkTableCache.get(-120, itemId).stackable == 1 ? 1 : 0;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4205) {
                                                               int itemId = SpriteText.intStack[--intSp];
                                                               ChunkTable item = ChunkTableCache.get(guard ^ 0x7fffffa9, itemId);
                                                               // Opcode 4205 pushes certLink only when certTemplate
                                                               // is -1 and certLink is 0 or more, else the id
                                                               // itself; opcode 4206 below does so only when both
                                                               // are 0 or more, the opposite case for certTemplate.
                                                               if(item.certTemplate != -1 || item.certLink < 0) {
                                                                  SpriteText.intStack[intSp++] = itemId;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = item.certLink;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode == 4206) {
                                                               int itemId = SpriteText.intStack[--intSp];
                                                               ChunkTable item = ChunkTableCache.get(guard + 2147483538, itemId);
                                                               if(item.certTemplate < 0 || item.certLink < 0) {
                                                                  SpriteText.intStack[intSp++] = itemId;
                                                                  if(!flag) {
                                                                     continue;
                                                                  }
                                                               }

                                                               SpriteText.intStack[intSp++] = item.certLink;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            if(opcode != 4207) {
                                                               break;
                                                            }

                                                            int itemId = SpriteText.intStack[--intSp];
                                                            SpriteText.intStack[intSp++] = ChunkTableCache.get(-67, itemId).members ? 1 : 0;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         // 4100-4110 build, pick and compare texts.
                                                         if(opcode == 4100) {
                                                            u text = TextFactory.stringStack[--strSp];
                                                            int value = SpriteText.intStack[--intSp];
                                                            // Appends the popped int, formatted by
                                                            // FontLookup.formatNumber, to the popped text.
                                                            TextFactory.stringStack[strSp++] = TextUtil.join(guard + Integer.MAX_VALUE, new u[]{text, FontLookup.formatNumber(-1, value)});
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4101) {
                                                            strSp -= 2;
                                                            u text = TextFactory.stringStack[strSp];
                                                            u other = TextFactory.stringStack[1 + strSp];
                                                            // Joins the two texts in push order.
                                                            TextFactory.stringStack[strSp++] = TextUtil.join(guard + Integer.MAX_VALUE, new u[]{text, other});
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4102) {
                                                            u text = TextFactory.stringStack[--strSp];
                                                            int value = SpriteText.intStack[--intSp];
                                                            TextFactory.stringStack[strSp++] = TextUtil.join(2, new u[]{text, GameState.formatNumber(value, true, (byte)-65)});
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4103) {
                                                            u text = TextFactory.stringStack[--strSp];
                                                            TextFactory.stringStack[strSp++] = text.toLowerCaseCopy(-41);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         // Opcode 4104 formats a day count as a date. The
                                                         // popped int is promoted to long before multiplying
                                                         // by 86400000, the milliseconds in a day, so large
                                                         // counts do not overflow int; each unit adds one day
                                                         // to the base instant.
                                                         if(opcode == 4104) {
                                                            // argument is a day count since the client's date epoch
                                                            long time = SpriteText.intStack[--intSp] * 86400000L + 1014768000000L;
                                                            Clock.calendar.setTime(new Date(time));
                                                            // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH
                                                            // and YEAR; MONTH counts from 0, matching the index
                                                            // into MonthNames.names.
                                                            int day = Clock.calendar.get(5);
                                                            int month = Clock.calendar.get(2);
                                                            int year = Clock.calendar.get(1);
                                                            // The result reads day, separator, month name,
                                                            // separator, year.
                                                            TextFactory.stringStack[strSp++] = TextUtil.join(guard + Integer.MAX_VALUE, new u[]{FontLookup.formatNumber(guard + 2147483644, day), ObjectDefinition2.separator, MonthNames.names[month], ObjectDefinition2.separator, FontLookup.formatNumber(-1, year)});
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4105) {
                                                            strSp -= 2;
                                                            u altText = TextFactory.stringStack[1 + strSp];
                                                            u text = TextFactory.stringStack[strSp];
                                                            // Picks the later-pushed text when the local
                                                            // player's model builder exists and is marked
                                                            // female; a null builder selects the earlier text.
                                                            if(Engine.localPlayer.modelBuilder != null && Engine.localPlayer.modelBuilder.female) {
                                                               TextFactory.stringStack[strSp++] = altText;
                                                               if(!flag) {
                                                                  continue;
                                                               }
                                                            }

                                                            TextFactory.stringStack[strSp++] = text;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4106) {
                                                            int value = SpriteText.intStack[--intSp];
                                                            TextFactory.stringStack[strSp++] = FontLookup.formatNumber(ActionHandler.xorInts(guard, 2147483644), value);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4107) {
                                                            strSp -= 2;
                                                            // Pushes the compareTo result of the earlier text
                                                            // against the later one onto the int stack.
                                                            SpriteText.intStack[intSp++] = TextFactory.stringStack[strSp].compareTo(TextFactory.stringStack[1 + strSp], -95);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4108) {
                                                            u text = TextFactory.stringStack[--strSp];
                                                            intSp -= 2;
                                                            int width = SpriteText.intStack[intSp];
                                                            int fontId = SpriteText.intStack[1 + intSp];
                                                            // Font data is fetched and parsed again on each
                                                            // call; width is the earlier push and fontId the
                                                            // later.
                                                            byte[] fontBytes = Actor.mediaStore.getFileData(guard + 2147483645, 0, fontId);
                                                            FontData font = new FontData(fontBytes);
                                                            SpriteText.intStack[intSp++] = font.lineCount(text, width);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode == 4109) {
                                                            u text = TextFactory.stringStack[--strSp];
                                                            intSp -= 2;
                                                            int width = SpriteText.intStack[intSp];
                                                            int fontId = SpriteText.intStack[1 + intSp];
                                                            byte[] fontBytes = Actor.mediaStore.getFileData(0, 0, fontId);
                                                            FontData font = new FontData(fontBytes);
                                                            SpriteText.intStack[intSp++] = font.lineWidth(text, width);
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         if(opcode != 4110) {
                                                            break;
                                                         }

                                                         strSp -= 2;
                                                         u first = TextFactory.stringStack[strSp];
                                                         u second = TextFactory.stringStack[strSp + 1];
                                                         // Opcode 4110 pops an int: 1 picks the earlier text,
                                                         // any other value the later one.
                                                         if(SpriteText.intStack[--intSp] != 1) {
                                                            TextFactory.stringStack[strSp++] = second;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         TextFactory.stringStack[strSp++] = first;
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      // Opcode 3400 looks a key up among an enum's string
                                                      // values; 3408 below is the typed form.
                                                      if(opcode == 3400) {
                                                         intSp -= 2;
                                                         int enumId = SpriteText.intStack[intSp];
                                                         int key = SpriteText.intStack[intSp + 1];
                                                         Chatbox enumDef = MapTileRenderer.loadEnum(0, enumId);
                                                         int index = 0;
                                                         int checkIndex = flag ? 0 : 1;

                                                         while(true) {
                                                            if(checkIndex != 0) {
                                                               // Linear search of the keys. On a match enumDef is
                                                               // set to null to mark it found, which skips the
                                                               // default push after the loop.
                                                               if(index < enumDef.count) {
                                                                  checkIndex = 0;
                                                                  continue;
                                                               }
                                                            } else {
                                                               if(enumDef.keys[index] != key) {
                                                                  ++index;
                                                                  checkIndex = 1;
                                                                  continue;
                                                               }

                                                               TextFactory.stringStack[strSp++] = enumDef.stringValues[index];
                                                               enumDef = null;
                                                            }
                                                            break;
                                                         }

                                                         if(enumDef == null) {
                                                            continue;
                                                         }

                                                         // No key matched, so the enum's default string is
                                                         // pushed.
                                                         TextFactory.stringStack[strSp++] = enumDef.defaultString;
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      if(opcode != 3408) {
                                                         break;
                                                      }

                                                      // Four ints pushed as keyType, valueType, enumId,
                                                      // key.
                                                      intSp -= 4;
                                                      int keyType = SpriteText.intStack[intSp];
                                                      int enumId = SpriteText.intStack[intSp + 2];
                                                      int valueType = SpriteText.intStack[1 + intSp];
                                                      int key = SpriteText.intStack[3 + intSp];
                                                      Chatbox enumDef = MapTileRenderer.loadEnum(guard ^ 0x80000003, enumId);
                                                      // When the enum's key or value type differs from the
                                                      // requested one, no search runs: a request of type
                                                      // 115 gets ActorMover.nullLabel, any other gets 0.
                                                      if(enumDef.keyType != keyType || enumDef.valueType != valueType) {
                                                         // 's' value type yields a string
                                                         if(valueType == 115) {
                                                            TextFactory.stringStack[strSp++] = ActorMover.nullLabel;
                                                            if(!flag) {
                                                               continue;
                                                            }
                                                         }

                                                         SpriteText.intStack[intSp++] = 0;
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      int index = 0;
                                                      int checkIndex = flag ? 0 : 1;

                                                      while(true) {
                                                         if(checkIndex != 0) {
                                                            if(enumDef.count > index) {
                                                               checkIndex = 0;
                                                               continue;
                                                            }
                                                         } else {
                                                            if(enumDef.keys[index] != key) {
                                                               ++index;
                                                               checkIndex = 1;
                                                               continue;
                                                            }

                                                            // A match pushes the int value unless the value type
                                                            // is 115, which pushes the string value instead.
                                                            if(valueType != 115) {
                                                               SpriteText.intStack[intSp++] = enumDef.intValues[index];
                                                               if(flag) {
                                                                  TextFactory.stringStack[strSp++] = enumDef.stringValues[index];
                                                               }
                                                            } else {
                                                               TextFactory.stringStack[strSp++] = enumDef.stringValues[index];
                                                            }

                                                            enumDef = null;
                                                         }
                                                         break;
                                                      }

                                                      if(enumDef == null) {
                                                         continue;
                                                      }

                                                      // No match: the default of the requested kind is
                                                      // pushed.
                                                      if(valueType == 115) {
                                                         TextFactory.stringStack[strSp++] = enumDef.defaultString;
                                                         if(!flag) {
                                                            continue;
                                                         }
                                                      }

                                                      SpriteText.intStack[intSp++] = enumDef.defaultInt;
                                                      if(!flag) {
                                                         continue;
                                                      }
                                                   }

                                                   // 3100-3103 act on the game: show a message, run a
                                                   // player action, switch tab, close interfaces.
                                                   if(opcode == 3100) {
                                                      u message = TextFactory.stringStack[--strSp];
                                                      // Shows the popped text, with the empty text as the
                                                      // other text argument.
                                                      Background.showMessage(0, BufferedFile.emptyText, (byte)118, message);
                                                      if(!flag) {
                                                         continue;
                                                      }
                                                   }

                                                   if(opcode == 3101) {
                                                      intSp -= 2;
                                                      // Passes the two popped ints to
                                                      // PlayerActions.perform for the local player,
                                                      // earlier push first.
                                                      PlayerActions.perform(-4, Engine.localPlayer, SpriteText.intStack[intSp], SpriteText.intStack[intSp + 1]);
                                                      if(!flag) {
                                                         continue;
                                                      }
                                                   }

                                                   if(opcode == 3102) {
                                                      int index = SpriteText.intStack[--intSp];
                                                      // The index must lie inside SceneRenderer2.tabInterfaces (the tabs), and
                                                      // its entry must not be -1; otherwise nothing
                                                      // happens.
                                                      if(index < 0 || SceneRenderer2.tabInterfaces.length <= index || SceneRenderer2.tabInterfaces[index] == -1 && !flag) {
                                                         continue;
                                                      }

                                                      // Marks the tabs for redraw and makes index the
                                                      // active tab.
                                                      GameScreen.redrawTabs = true;
                                                      Network.activeTab = index;
                                                      u.dirtyFlag = true;
                                                      if(!flag) {
                                                         continue;
                                                      }
                                                   }

                                                   if(opcode != 3103) {
                                                      break;
                                                   }

                                                   Bank.closeInterfaces((byte)-114);
                                                   if(!flag) {
                                                      continue;
                                                   }
                                                }

                                                // 2800-2899 pop a component id; 2800 pushes
                                                // TileLoc.extract of its resolved flags, as 1800
                                                // does for the current component.
                                                ObjectDef component = GameLoader2.getCachedEntry(-94, SpriteText.intStack[--intSp]);
                                                if(opcode != 2800) {
                                                   break;
                                                }

                                                SpriteText.intStack[intSp++] = TileLoc.extract(NodeDeque.resolveFlags(component, (byte)-127), (byte)-106);
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             // 2700-2799 mirror 1700-1701 for a component popped
                                             // by id; other numbers end as nosuchop.
                                             ObjectDef component = GameLoader2.getCachedEntry(-119, SpriteText.intStack[--intSp]);
                                             if(opcode == 2700) {
                                                SpriteText.intStack[intSp++] = component.itemId;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             if(opcode != 2701) {
                                                break;
                                             }

                                             if(component.itemId == -1) {
                                                SpriteText.intStack[intSp++] = 0;
                                                if(!flag) {
                                                   continue;
                                                }
                                             }

                                             SpriteText.intStack[intSp++] = component.itemAmount;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          // 2600-2699 mirror 1600-1605 for a component popped by
                                          // id.
                                          ObjectDef component = GameLoader2.getCachedEntry(-69, SpriteText.intStack[--intSp]);
                                          if(opcode == 2600) {
                                             SpriteText.intStack[intSp++] = component.scrollX;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 2601) {
                                             SpriteText.intStack[intSp++] = component.scrollY;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 2602) {
                                             TextFactory.stringStack[strSp++] = component.text;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 2603) {
                                             SpriteText.intStack[intSp++] = component.scrollWidth;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode == 2604) {
                                             SpriteText.intStack[intSp++] = component.scrollHeight;
                                             if(!flag) {
                                                continue;
                                             }
                                          }

                                          if(opcode != 2605) {
                                             break;
                                          }

                                          SpriteText.intStack[intSp++] = component.modelZoom;
                                          if(!flag) {
                                             continue;
                                          }
                                       }

                                       // 1800-1899 read the current component; only 1800 is
                                       // handled.
                                       ObjectDef component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                       if(opcode != 1800) {
                                          break;
                                       }

                                       SpriteText.intStack[intSp++] = TileLoc.extract(NodeDeque.resolveFlags(component, (byte)-123), (byte)-120);
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    // 1500-1505 push position, size, hidden and parent id of the
                                    // current component.
                                    ObjectDef component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                    if(opcode == 1500) {
                                       SpriteText.intStack[intSp++] = component.x;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode == 1501) {
                                       SpriteText.intStack[intSp++] = component.y;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode == 1502) {
                                       SpriteText.intStack[intSp++] = component.width;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode == 1503) {
                                       SpriteText.intStack[intSp++] = component.height;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode == 1504) {
                                       // hidden is pushed as 1 or 0.
                                       SpriteText.intStack[intSp++] = !component.hidden ? 0 : 1;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    if(opcode != 1505) {
                                       break;
                                    }

                                    SpriteText.intStack[intSp++] = component.parentId;
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 // 1300-1399 and 2300-2399 set options, drag behaviour and target
                                 // texts.
                                 ObjectDef component;
                                 if(opcode >= 2000) {
                                    component = GameLoader2.getCachedEntry(guard + 2147483554, SpriteText.intStack[--intSp]);
                                    opcode -= 1000;
                                    if(flag) {
                                       component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                    }
                                 } else {
                                    component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                 }

                                 if(opcode == 1300) {
                                    // Scripts number options from 1: values 1 to 10 map to indices
                                    // 0 to 9. Out of range, the text is still popped so the string
                                    // stack stays balanced, and nothing is set.
                                    int actionIndex = -1 + SpriteText.intStack[--intSp];
                                    if(actionIndex < 0 || actionIndex > 9) {
                                       --strSp;
                                       if(!flag) {
                                          continue;
                                       }
                                    }

                                    component.setOption(TextFactory.stringStack[--strSp], actionIndex, true);
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode == 1301) {
                                    intSp -= 2;
                                    int first = SpriteText.intStack[intSp];
                                    // dragParent is found from the two popped ints, the later push
                                    // passed first.
                                    component.dragParent = ComponentFinder.find(SpriteText.intStack[intSp + 1], (byte)-101, first);
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode == 1302) {
                                    // Flags are read as value == 1; any other value gives false.
                                    component.draggable = SpriteText.intStack[--intSp] == 1;
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode == 1303) {
                                    component.threshold = SpriteText.intStack[--intSp];
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode == 1304) {
                                    component.dragTicks = SpriteText.intStack[--intSp];
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode == 1305) {
                                    component.targetVerb = TextFactory.stringStack[--strSp];
                                    if(!flag) {
                                       continue;
                                    }
                                 }

                                 if(opcode != 1306) {
                                    break;
                                 }

                                 component.targetName = TextFactory.stringStack[--strSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              // 1100-1199 and 2100-2199 set scroll, appearance, model and text
                              // properties.
                              ObjectDef component;
                              if(opcode < 2000) {
                                 component = secondary != 0 ? SecondaryComponent.current : Colors.current;
                                 if(flag) {
                                    component = GameLoader2.getCachedEntry(-119, SpriteText.intStack[--intSp]);
                                    opcode -= 1000;
                                 }
                              } else {
                                 component = GameLoader2.getCachedEntry(-119, SpriteText.intStack[--intSp]);
                                 opcode -= 1000;
                              }

                              BackgroundLoader.applyFlags(-105, component);
                              if(opcode == 1100) {
                                 intSp -= 2;
                                 component.scrollX = SpriteText.intStack[intSp];
                                 // scrollX is clamped to 0..scrollWidth - width, the upper bound
                                 // first, so content narrower than the component ends at 0.
                                 // Example: scrollWidth 300, width 200 and request 150 give 100.
                                 if(component.scrollX > component.scrollWidth - component.width) {
                                    component.scrollX = component.scrollWidth - component.width;
                                 }

                                 if(component.scrollX < 0) {
                                    component.scrollX = 0;
                                 }

                                 // scrollY is clamped the same way against scrollHeight and
                                 // height.
                                 component.scrollY = SpriteText.intStack[intSp + 1];
                                 if(component.scrollHeight - component.height < component.scrollY) {
                                    component.scrollY = component.scrollHeight - component.height;
                                 }

                                 if(component.scrollY >= 0) {
                                    continue;
                                 }

                                 component.scrollY = 0;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1101) {
                                 component.textColor = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1102) {
                                 component.filled = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1103) {
                                 component.transparency = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1104) {
                                 component.borderThickness = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1105) {
                                 component.sprite = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1106) {
                                 component.rotation = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1107) {
                                 component.tiled = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1108) {
                                 component.modelType = 1;
                                 component.modelId = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1109) {
                                 // Six ints in push order: offset x, offset y, angle x, angle y,
                                 // angle z, zoom.
                                 intSp -= 6;
                                 component.modelOffsetX = SpriteText.intStack[intSp];
                                 component.modelOffsetY = SpriteText.intStack[1 + intSp];
                                 component.modelAngleX = SpriteText.intStack[intSp + 2];
                                 component.modelAngleY = SpriteText.intStack[intSp + 3];
                                 component.modelAngleZ = SpriteText.intStack[4 + intSp];
                                 component.modelZoom = SpriteText.intStack[5 + intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1110) {
                                 component.animationId = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1111) {
                                 component.outlined = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1112) {
                                 component.text = TextFactory.stringStack[--strSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1113) {
                                 component.fontId = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1114) {
                                 // Three ints in push order: horizontal alignment, vertical
                                 // alignment, line height.
                                 intSp -= 3;
                                 component.textAlignX = SpriteText.intStack[intSp];
                                 component.textAlignY = SpriteText.intStack[intSp + 1];
                                 component.lineHeight = SpriteText.intStack[2 + intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1115) {
                                 component.textShadowed = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1116) {
                                 component.outlineColor = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1117) {
                                 component.shadowColor = SpriteText.intStack[--intSp];
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1118) {
                                 component.flippedVertically = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode == 1119) {
                                 component.flippedHorizontally = SpriteText.intStack[--intSp] == 1;
                                 if(!flag) {
                                    continue;
                                 }
                              }

                              if(opcode != 1120) {
                                 break;
                              }

                              intSp -= 2;
                              // Content size for scrolling; opcode 1100 clamps against it.
                              component.scrollWidth = SpriteText.intStack[intSp];
                              component.scrollHeight = SpriteText.intStack[1 + intSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           // 1000-1099 and 2000-2099 set position, size and visibility.
                           ObjectDef component;
                           if(opcode < 2000) {
                              component = secondary == 0 ? Colors.current : SecondaryComponent.current;
                              if(flag) {
                                 component = GameLoader2.getCachedEntry(-75, SpriteText.intStack[--intSp]);
                                 opcode -= 1000;
                              }
                           } else {
                              component = GameLoader2.getCachedEntry(-75, SpriteText.intStack[--intSp]);
                              opcode -= 1000;
                           }

                           BackgroundLoader.applyFlags(guard + 2147483573, component);
                           if(opcode == 1000) {
                              // x is the earlier push, y the later; opcode 1001 takes width and
                              // height the same way.
                              intSp -= 2;
                              component.x = SpriteText.intStack[intSp];
                              component.y = SpriteText.intStack[intSp + 1];
                              if(!flag) {
                                 continue;
                              }
                           }

                           if(opcode == 1001) {
                              intSp -= 2;
                              component.width = SpriteText.intStack[intSp];
                              component.height = SpriteText.intStack[1 + intSp];
                              if(!flag) {
                                 continue;
                              }
                           }

                           // Opcode 1003 sets hidden from a popped flag; other numbers in this
                           // range end as nosuchop.
                           if(opcode != 1003) {
                              break;
                           }

                           component.hidden = SpriteText.intStack[--intSp] == 1;
                           if(!flag) {
                              continue;
                           }
                        }

                        // Opcode 100 creates a dynamic child from three ints pushed as parent id,
                        // type, child index; type 0 is refused with an exception.
                        if(opcode == 100) {
                           intSp -= 3;
                           int type = SpriteText.intStack[intSp + 1];
                           int parentId = SpriteText.intStack[intSp];
                           int childIndex = SpriteText.intStack[2 + intSp];
                           if(type == 0) {
                              throw new RuntimeException();
                           }

                           ObjectDef parent = GameLoader2.getCachedEntry(-114, parentId);
                           // children is allocated or grown to childIndex + 1, keeping existing
                           // entries; an array already long enough is kept and the child replaces
                           // whatever was at childIndex.
                           if(parent.children == null) {
                              parent.children = new ObjectDef[1 + childIndex];
                           }

                           if(parent.children.length <= childIndex) {
                              ObjectDef[] grown = new ObjectDef[childIndex + 1];
                              int index = 0;
                              int checkIndex = flag ? 0 : 1;

                              while(true) {
                                 if(checkIndex != 0) {
                                    if(parent.children.length <= index) {
                                       parent.children = grown;
                                       break;
                                    }

                                    checkIndex = 0;
                                 } else {
                                    grown[index] = parent.children[index];
                                    ++index;
                                    checkIndex = 1;
                                 }
                              }
                           }

                           // Slot childIndex - 1 must already be filled. Example: with slots 0 and
                           // 1 filled, index 2 works but index 3 throws "Gap at:2".
                           if(childIndex > 0 && parent.children[childIndex - 1] == null) {
                              throw new RuntimeException("Gap at:" + (childIndex - 1));
                           }

                           ObjectDef child = new ObjectDef();
                           child.dynamic = true;
                           child.type = type;
                           child.childIndex = childIndex;
                           // A dynamic child carries its parent's id as both id and parentId;
                           // opcode 101 uses that id to find the parent again.
                           child.parentId = child.id = parent.id;
                           parent.children[childIndex] = child;
                           // The new child becomes the current component in the slot chosen by
                           // secondary, so following 1000-1999 opcodes configure it.
                           if(secondary != 0) {
                              SecondaryComponent.current = child;
                              if(flag) {
                                 Colors.current = child;
                              }
                           } else {
                              Colors.current = child;
                           }

                           BackgroundLoader.applyFlags(-104, parent);
                           if(!flag) {
                              continue;
                           }
                        }

                        // Opcode 101 deletes the current component by nulling its slot in the
                        // parent found through its id, which fits children made by opcode 100.
                        if(opcode == 101) {
                           ObjectDef component = secondary == 0 ? Colors.current : SecondaryComponent.current;
                           ObjectDef parent = GameLoader2.getCachedEntry(-98, component.id);
                           parent.children[component.childIndex] = null;
                           BackgroundLoader.applyFlags(-107, parent);
                           if(!flag) {
                              continue;
                           }
                        }

                        if(opcode == 102) {
                           // Opcode 102 drops the child array of the popped component.
                           ObjectDef component = GameLoader2.getCachedEntry(-111, SpriteText.intStack[--intSp]);
                           component.children = null;
                           BackgroundLoader.applyFlags(-79, component);
                           if(!flag) {
                              continue;
                           }
                        }

                        // Opcode 200 looks up a component from two ints; anything below 1000 not
                        // matched so far ends as nosuchop.
                        if(opcode != 200) {
                           break;
                        }

                        intSp -= 2;
                        int second = SpriteText.intStack[1 + intSp];
                        ObjectDef found = ComponentFinder.find(second, (byte)-113, SpriteText.intStack[intSp]);
                        // Found and a later value other than -1: push 1 and make it current in the
                        // chosen slot; otherwise push 0 and leave the current components as they
                        // were.
                        if(found != null && second != -1) {
                           SpriteText.intStack[intSp++] = 1;
                           if(secondary == 0) {
                              Colors.current = found;
                              if(!flag) {
                                 continue;
                              }
                           }

                           SecondaryComponent.current = found;
                           if(!flag) {
                              continue;
                           }
                        }

                        SpriteText.intStack[intSp++] = 0;
                        if(flag) {
                           break;
                        }
                     }

                     // Reached by break from any range that did not recognise the opcode.
                     ActionHandler.reportError("CS2 - nosuchop:" + opcode, 35, null);
                     return;
                  }

                  checkArg = 0;
                  continue;
               }

               fillLocal: {
                  // Integers take the path below; texts go to string locals; anything else is
                  // skipped.
                  if(!(args[argIndex] instanceof Integer)) {
                     if(!(args[argIndex] instanceof u)) {
                        break fillLocal;
                     }

                     ObjectDefinition2.stringLocals[strLocalIndex++] = (u)args[argIndex];
                     if(!flag) {
                        break fillLocal;
                     }
                  }

                  // placeholder values near Integer.MIN_VALUE are replaced by event data
                  int value = ((Integer)args[argIndex]).intValue();
                  // Placeholders: MIN_VALUE + 1 is mouse x and + 2 mouse y, + 3 the source id, + 4
                  // opIndex, + 5 the source child index, + 6 the target id and + 7 the target
                  // child index.
                  if(value == -2147483647) {
                     value = mouseX;
                  }

                  if(value == -2147483646) {
                     value = mouseY;
                  }

                  if(value == -2147483645) {
                     // A null source or target turns its id or child index into -1.
                     value = source != null ? source.id : -1;
                  }

                  if(value == -2147483644) {
                     value = opIndex;
                  }

                  if(value == -2147483643) {
                     value = source != null ? source.childIndex : -1;
                  }

                  if(value == -2147483642) {
                     value = target == null ? -1 : target.id;
                  }

                  if(value == -2147483641) {
                     value = target != null ? target.childIndex : -1;
                  }

                  // Each Integer argument fills the next int local; more int arguments than int
                  // locals throw here, and the inner catch reports it.
                  Combat.intLocals[intLocalIndex++] = value;
               }

               ++argIndex;
               checkArg = 1;
            }
         } catch (Exception e) {
            // Any exception from argument copying or from an instruction is reported with the
            // script id and the last opcode, and the call ends.
            ActionHandler.reportError("CS2 - scr:" + script.scriptId + " op:" + opcode, 35, e);
            return;
         }
      } catch (RuntimeException e) {
         // Failures before the inner try, such as args[0] not being an Integer, are wrapped and
         // rethrown.
         throw ErrorWrapper.wrap(e, "hc.B(" + (source != null ? "{...}" : "null") + ',' + (args != null ? "{...}" : "null") + ',' + mouseY + ',' + opIndex + ',' + (target != null ? "{...}" : "null") + ',' + guard + ',' + mouseX + ')');
      }
   }

   // Builds a 14-tap windowed-sinc filter per phase of the reduced rate ratio.
   SampleResampler(int targetRate, int sourceRate) {
      boolean flag = client.flowFlag;

      try {
         // Parameters are (targetRate, sourceRate). Equal rates return at once and leave filters
         // null, which is how callStack is built with (0, 0).
         if(sourceRate == targetRate) {
            return;
         }

         // Reducing by the gcd keeps the phase count small: (22050, 44100) gives sourceRate 2 and
         // targetRate 1, a single filter row.
         int divisor = GameConstants.gcd((byte)82, sourceRate, targetRate);
         sourceRate /= divisor;
         this.sourceRate = sourceRate;
         targetRate /= divisor;
         this.targetRate = targetRate;
         // One row per phase row / targetRate, each with 14 taps; taps never assigned stay 0.
         this.filters = new int[targetRate][14];
         int row = 0;
         int checkRow = flag ? 0 : 1;

         outer:
         while(true) {
            if(checkRow == 0) {
               int[] filter = this.filters[row];
               // Center of the sinc for this row, 6 plus the row's fractional offset: row 1 of 2
               // is centered at 6.5.
               double center = (double)row / targetRate + 6.0D;
               // The start is floor(center - 6), which is 0 for every row because row / targetRate
               // is below 1.
               int tap = (int)Math.floor(-7.0D + center + 1.0D);
               if(tap < 0) {
                  tap = 0;
               }

               // The end is ceil(center + 7) capped at 14: row 0, centered at 6, stops at 13 and
               // leaves tap 13 at 0; other rows fill all 14.
               int end = (int)Math.ceil(7.0D + center);
               if(end > 14) {
                  end = 14;
               }

               // Every weight is multiplied by sourceRate / targetRate.
               double ratio = (double)sourceRate / targetRate;
               int checkTap = flag ? 0 : 1;

               while(true) {
                  if(checkTap != 0) {
                     if(end <= tap) {
                        ++row;
                        checkRow = 1;
                        continue outer;
                     }

                     checkTap = 0;
                     continue;
                  }

                  double angle = 3.141592653589793D * (tap - center);
                  double weight = ratio;
                  // Near the center the angle is close to 0, where sin(angle) / angle tends to 1,
                  // so the weight stays ratio instead of dividing 0 by 0.
                  if(angle < -1.0E-4D || angle > 1.0E-4D) {
                     weight *= Math.sin(angle) / angle;
                  }

                  // A Hamming window, 0.54 + 0.46 * cos((tap - center) * pi / 14), since
                  // 0.2243994752564138 is pi / 14; the product is scaled by 65536 and rounded to
                  // nearest, and applyFilter's >> 16 undoes the scale. Example: reduced rates 1
                  // and 2, row 0, tap 6 gives 0.5 * 1 * 65536 = 32768.
                  filter[tap] = (int)Math.floor(0.5D + weight * (0.54D + Math.cos((tap - center) * 0.2243994752564138D) * 0.46D) * 65536.0D);
                  ++tap;
                  checkTap = 1;
               }
            }

            // Stops after row targetRate - 1, so every row is filled exactly once.
            if(targetRate <= row) {
               return;
            }

            checkRow = 0;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hc.<init>(" + targetRate + ',' + sourceRate + ')');
      }
   }
}
