/**
 * Drives client startup as a stage machine and handles some input and audio housekeeping. Each
 * call to updateLoadingState runs at most the branch for the current LoaderState.stage (0, 20, 30,
 * 40, 45, 50, 60, 70, 80, 85, 90, 110, 120, 130, 140), setting LoadingBar.percent and
 * LoadingMessages.current and, once that stage's work is done, writing the next stage number.
 * setMusicVolume may run one loading step before routing a volume value. switchState copies
 * pending mouse input into the values read elsewhere, and handleScrollbarDrag turns arrow clicks,
 * thumb drags and wheel rotation into changes of a widget's scrollY. Static text fields are built
 * at class initialisation, and resetState sets them and the cache to null.
 */
final class LoadingScreen {
	static int a_2;
	static int blockPosition;
	static int d_2;
	static int e_2;
	static int f;
	static IndexedSprite[] flagSprites;
	static int g;
	static int markerX;

	/**
	 * Incremented once per setMusicVolume call.
	 */
	static int invocationCount;

	/**
	 * The four assignments before the division always run, while the five after it run only when
	 * the divisor is nonzero, e.g. b1 = 100 gives (100 - 41) / 56 = 1.
	 */
	public static void resetState(byte b1) {
		try {
			kitCache = null;
			freeWorldText = null;
			currentText = null;
			loadingContext = null;
			// fails with an ArithmeticException when b1 is between -14 and 96
			int i = 122 / ((b1 - 41) / 56);
			separatorText = null;
			nullText = null;
			mapReadyMessage = null;
			chooseOptionText = null;
			updateNoticeText = null;
		} catch (RuntimeException e) {
			// Any runtime exception is rethrown wrapped, with a tag that records the argument.
			throw ErrorWrapper.wrap(e, "n.D(" + b1 + ')');
		}
	}

	/**
	 * Runs at most one stage per call. A stage that is still waiting keeps its number and is tried
	 * again on the next call.
	 */
	static final void updateLoadingState(int step) {
		// flowFlag is read once per call and decides, in stages 50 and 80, whether a resource that
		// is already present is loaded again and whether one loaded during this call is counted
		// right away.
		boolean flag = client.flowFlag;
		try {
			// Counts every call, whatever stage runs.
			updateCount++;

			// Creates the scene and the collision maps, then moves on to stage 20.
			if (LoaderState.stage == 0) {
				// One scene of 4 levels, each 104 by 104 tiles, built on the shared tileHeights,
				// with one collision map per level.
				NodeList.scene = new Scene(4, 104, 104, FontLookup.tileHeights);
				for (int level = 0; level < 4; level++) // ends when level == 4
					WorldLoader.slots[level] = new CollisionMap(104, 104);
				// A 512 by 512 sprite used as the minimap image.
				Scene.minimapSprite = new Sprite(512, 512);
				LoadingMessages.current = ProgressTexts.sceneReadyText;
				LoaderState.stage = 20;
				LoadingBar.percent = 5;
			} else if (LoaderState.stage == 20) {
				int[] viewDistances = new int[9];
				for (int i = 0; i < 9; i++) {
					// For i from 0 to 8 the angle steps by 32 from 143 to 399, and each distance
					// is (3 * angle + 600) times the table sine, shifted right by 16; at i = 0 the
					// multiplier is 3 * 143 + 600 = 1029.
					int angle = 15 + (i * 32 + 128);
					viewDistances[i] = (3 * angle + 600) * SinCosTable.sine[angle] >> 16;
				}
				Scene.setupViewport(viewDistances, 500, 800, 512, 334);
				LoadingBar.percent = 10;
				LoaderState.stage = 30;
				LoadingMessages.current = ResourceNames.viewportReadyText;
			} else if (LoaderState.stage == 30) {
				// All sixteen archives, indices 0 to 15, are opened in this single call; stage 40
				// and the later stages read these same references.
				BackgroundLoader.frameArchive = LruCache.openArchive(true, true, 125, false, 0);
				ModelData.archive1 = LruCache.openArchive(true, true, 102, false, 1);
				ScrollState.archive2 = LruCache.openArchive(true, false, 80, true, 2);
				WorldMapData.archive3 = LruCache.openArchive(true, true, 110, false, 3);
				ClientCore.soundEffectArchive = LruCache.openArchive(true, true, 105, false, 4);
				MidiSynth.prefix = LruCache.openArchive(true, true, 113, true, 5);
				SystemLink.archive6 = LruCache.openArchive(false, true, 79, true, 6);
				ModelStore.archive7 = LruCache.openArchive(true, true, 83, false, 7);
				WorldLoader.spriteArchive = LruCache.openArchive(true, true, 100, false, 8);
				TextureStore.archive9 = LruCache.openArchive(true, true, 105, false, 9);
				AudioSystem.archive10 = LruCache.openArchive(true, true, 76, false, 10);
				FontLookup.archive11 = LruCache.openArchive(true, true, 122, false, 11);
				TitleScreen.scriptArchive = LruCache.openArchive(true, true, 121, false, 12);
				ArchiveRefs.archive13 = LruCache.openArchive(true, false, 108, true, 13);
				MusicData.archive14 = LruCache.openArchive(false, true, 84, false, 14);
				WorldRenderer.archive15 = LruCache.openArchive(true, true, 89, false, 15);
				LoaderState.stage = 40;
				LoadingMessages.current = WorldList.archivesOpenedText;
				LoadingBar.percent = 20;
			} else if (LoaderState.stage == 40) {
				// weighted sum of the completion of every archive
				int progress = 0;
				// The weights add up to 100 (archive7 alone is 60), so the sum reaches 100 when
				// each archive reports 100. Each term truncates on its own, e.g. 6 * 99 / 100 = 5,
				// so a nearly complete archive can hold the total below 100.
				progress = progress + 4 * BackgroundLoader.frameArchive.completion(true) / 100;
				progress = progress + 4 * ModelData.archive1.completion(true) / 100;
				progress = progress + 2 * ScrollState.archive2.completion(true) / 100;
				progress = progress + 2 * WorldMapData.archive3.completion(true) / 100;
				progress = progress + 6 * ClientCore.soundEffectArchive.completion(true) / 100;
				progress = progress + 4 * MidiSynth.prefix.completion(true) / 100;
				progress = progress + 2 * SystemLink.archive6.completion(true) / 100;
				progress = progress + 60 * ModelStore.archive7.completion(true) / 100;
				progress = progress + 2 * WorldLoader.spriteArchive.completion(true) / 100;
				progress = progress + 2 * TextureStore.archive9.completion(true) / 100;
				progress = progress + 2 * AudioSystem.archive10.completion(true) / 100;
				progress = progress + 2 * FontLookup.archive11.completion(true) / 100;
				progress = progress + 2 * TitleScreen.scriptArchive.completion(true) / 100;
				progress = progress + 2 * ArchiveRefs.archive13.completion(true) / 100;
				progress = progress + 2 * MusicData.archive14.completion(true) / 100;
				progress = progress + 2 * WorldRenderer.archive15.completion(true) / 100;
				if ((100) != progress) {
					// At 0 the message is left as it was, so no "0%" text is shown.
					if (0 != progress) {
						LoadingMessages.current = TextUtil.join(2, new u[] { StatusTexts.archiveProgressText, FontLookup.formatNumber(-1, progress), ProgressFormat.percentSuffix });
					}

					LoadingBar.percent = 30;
				} else {
					LoadingBar.percent = 30;
					LoadingMessages.current = TextureStore.archivesReadyText;
					LoaderState.stage = 45;
				}
			} else if (LoaderState.stage == 45) {
				// The output rate of 22050 here matches the rate used for the music output and the
				// resampler's source rate below.
				AudioConfig.init(!NodeList.lowMemory, 2, 22050, -8245);
				// The synth is created and given an event before it becomes the music output's
				// handler and before the sound bank is loaded into it.
				MidiSynth synth = new MidiSynth();
				synth.queueEvent(128, 0, 9);
				ChatMessages.musicOutput = AudioSystem.openOutput(BaseBuffer.signlink, 5, 0, 22050, Buffer.gameCanvas);
				ChatMessages.musicOutput.setHandler(0, synth);
				SoundBankLoader.load((byte) -118, ClientCore.soundEffectArchive, synth, WorldRenderer.archive15, MusicData.archive14);
				// A second output carries the sound-effect mixer, separate from the music output
				// that holds the synth.
				Storage.effectOutput = AudioSystem.openOutput(BaseBuffer.signlink, 5, 1, 2048, Buffer.gameCanvas);
				Combat.mixer = new SoundMixer();
				Storage.effectOutput.setHandler(0, Combat.mixer);
				// Converts from 22050 to TileRenderer.sampleRate.
				CursorState.resampler = new SampleResampler(22050, TileRenderer.sampleRate);
				LoadingMessages.current = InterfaceText.audioReadyText;
				LoaderState.stage = 50;
				LoadingBar.percent = 35;
			} else if (LoaderState.stage == 50) {
				// A font already present at the start of the call is counted. A font loaded during
				// this call is counted now only if flowFlag is set, so without the flag this stage
				// needs at least two calls.
				int count = 0;

				if (FontCache.smallFont != null) {
					count++;
					if (flag) FontCache.smallFont = FontLoader.loadFont(209, WorldLoader.spriteArchive, BufferedFile.emptyText, GameConstants.secondaryLabel);
				} else {
					FontCache.smallFont = FontLoader.loadFont(209, WorldLoader.spriteArchive, BufferedFile.emptyText, GameConstants.secondaryLabel);
				}

				if (PlayerInterface.drawer != null) {
					count++;
					if (flag) PlayerInterface.drawer = FontLoader.loadFont(209, WorldLoader.spriteArchive, BufferedFile.emptyText, BufferedFile.fontName);
				} else {
					PlayerInterface.drawer = FontLoader.loadFont(209, WorldLoader.spriteArchive, BufferedFile.emptyText, BufferedFile.fontName);
				}

				if (ObjectLoader.largeFont == null) {
					ObjectLoader.largeFont = FontLoader.loadFont(209, WorldLoader.spriteArchive, BufferedFile.emptyText, FontNames.largeFontName);
					if (flag) count++;
				} else {
					count++;
				}

				if (count < 3) {
					// With count 1 the text shows 100 * 1 / 3 = 33, and with count 2 it shows 66.
					LoadingMessages.current = TextUtil.join(2, new u[] { SceneRenderer3.fontResource, FontLookup.formatNumber(-1, 100 * count / 3), ProgressFormat.percentSuffix });
					LoadingBar.percent = 40;
				} else {
					LoadingMessages.current = TileScene.currentLabel;
					LoaderState.stage = 60;
					LoadingBar.percent = 40;
				}
			} else if (LoaderState.stage == 60) {
				int loaded = IdentityKits.countLoaded(false, WorldLoader.spriteArchive, AudioSystem.archive10);
				// The stage stays at 60 while loaded is below total.
				int total = WorldMapData.expectedCount(5133);
				// With 3 of 4 loaded, the
				// text shows 75%. A total of 0 never reaches the division here.
				if (total > loaded) {
					LoadingMessages.current = TextUtil.join(2, new u[] { ClientSettings.countProgressText, FontLookup.formatNumber(-1, 100 * loaded / total), ProgressFormat.percentSuffix });
					LoadingBar.percent = 50;
				} else {
					LoadingMessages.current = Bank.countsReadyText;
					LoadingBar.percent = 50;
					// The game state is set before the stage moves to 70.
					FrameTimer.setGameState(5, 1);
					LoaderState.stage = 70;
				}
			} else if (LoaderState.stage == 70) {
				// The stage waits until group 0 of archive2 is ready, then runs every definition
				// loader in one call in the order written. setupDefinitions receives the small
				// font that stage 50 loaded.
				if (ScrollState.archive2.isGroupReady(0)) {
					ClientCore.setOverlayArchive((byte) -121, ScrollState.archive2);
					ConfigParser.parse(ScrollState.archive2, -6898);
					CursorState.loadDefinitions(false, ScrollState.archive2, ModelStore.archive7);
					ObjectLoader.initDefinitions(ScrollState.archive2, ModelStore.archive7, NodeList.lowMemory, 0);
					SpriteLoader.initModels(ModelStore.archive7, false, ScrollState.archive2);
					ChatMessages.setupDefinitions(SequenceLoader.sequenceTable, ModelStore.archive7, ScrollState.archive2, FontCache.smallFont, true);
					SequenceLoader.setup(ModelData.archive1, BackgroundLoader.frameArchive, -8665, ScrollState.archive2);
					ModelCache.setup(ModelStore.archive7, ScrollState.archive2, 31128);
					client.loadConfigData(ScrollState.archive2, 1);
					ChatMessages.loadFromConfig(ScrollState.archive2, -70);
					ObjectDefinition.initInterfaces(ModelStore.archive7, -1, WorldLoader.spriteArchive, WorldMapData.archive3);
					FontLoader.loadConfig(-20777, ScrollState.archive2);
					GameScreen.setConfigArchive((byte) -104, ScrollState.archive2);
					LoadingBar.percent = 60;
					LoaderState.stage = 80;
					LoadingMessages.current = Projectile.configLabel;
				} else {
					// While waiting, the text shows archive2's progress value directly as the
					// percentage.
					LoadingMessages.current = TextUtil.join(2, new u[] { CollisionMap.loadingText, FontLookup.formatNumber(-1, ScrollState.archive2.progress((byte) -121)), ProgressFormat.percentSuffix });
					LoadingBar.percent = 60;
				}
			} else if (LoaderState.stage == 80) {
				// Uses the same counting scheme as stage 50 across fourteen sprite resources; e.g.
				// 7 of 14 shows 100 * 7 / 14 = 50.
				int count = 0;

				if (MinimapSprites.compassSprite == null) {
					MinimapSprites.compassSprite = ItemCount.loadSprite(0, SpriteNames.compassSpriteName, WorldLoader.spriteArchive, BufferedFile.emptyText);
					if (flag) count++;
				} else {
					count++;
				}

				if (ClientUtil.minimapArrow != null) {
					count++;
					if (flag) ClientUtil.minimapArrow = ItemCount.loadSprite(0, ResourceNames.cursorSpriteName, WorldLoader.spriteArchive, BufferedFile.emptyText);
				} else {
					ClientUtil.minimapArrow = ItemCount.loadSprite(0, ResourceNames.cursorSpriteName, WorldLoader.spriteArchive, BufferedFile.emptyText);
				}

				if (SceneSprites.entries != null) {
					count++;
					if (flag) SceneSprites.entries = SpriteLoader.loadSpriteGroup(SceneRenderer3.mapSceneResource, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
				} else {
					SceneSprites.entries = SpriteLoader.loadSpriteGroup(SceneRenderer3.mapSceneResource, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
				}

				if (MapFunctions.functionSprites == null) {
					MapFunctions.functionSprites = SpriteLoader.loadSprites(WorldRenderer.mapLabel, BufferedFile.emptyText, -91, WorldLoader.spriteArchive);
					if (flag) count++;
				} else {
					count++;
				}

				if (HeadIcons.icons != null) {
					count++;
					if (flag) HeadIcons.icons = SpriteLoader.loadSprites(SceneUpdater.modIconsSprite, BufferedFile.emptyText, -74, WorldLoader.spriteArchive);
				} else {
					HeadIcons.icons = SpriteLoader.loadSprites(SceneUpdater.modIconsSprite, BufferedFile.emptyText, -74, WorldLoader.spriteArchive);
				}

				if (SceneRenderer3.playerIcons != null) {
					count++;
					if (flag) SceneRenderer3.playerIcons = SpriteLoader.loadSprites(WorldMapData.sceneLocsName, BufferedFile.emptyText, 116, WorldLoader.spriteArchive);
				} else {
					SceneRenderer3.playerIcons = SpriteLoader.loadSprites(WorldMapData.sceneLocsName, BufferedFile.emptyText, 116, WorldLoader.spriteArchive);
				}

				if (Assets.overheadIcons == null) {
					Assets.overheadIcons = SpriteLoader.loadSprites(ImageLoader.statusSpriteName, BufferedFile.emptyText, 65, WorldLoader.spriteArchive);
					if (flag) count++;
				} else {
					count++;
				}

				if (Combat.icons != null) {
					count++;
					if (flag) Combat.icons = SpriteLoader.loadSprites(Buffer.headiconsHint, BufferedFile.emptyText, -100, WorldLoader.spriteArchive);
				} else {
					Combat.icons = SpriteLoader.loadSprites(Buffer.headiconsHint, BufferedFile.emptyText, -100, WorldLoader.spriteArchive);
				}

				if (Options.cornerIcon != null) {
					count++;
					if (flag) Options.cornerIcon = ItemCount.loadSprite(0, SceneRenderer.cornerIconName, WorldLoader.spriteArchive, BufferedFile.emptyText);
				} else {
					Options.cornerIcon = ItemCount.loadSprite(0, SceneRenderer.cornerIconName, WorldLoader.spriteArchive, BufferedFile.emptyText);
				}

				if (ClientUtil.buttons == null) {
					ClientUtil.buttons = SpriteLoader.loadSprites(InterfaceText.buttonSpriteName, BufferedFile.emptyText, 108, WorldLoader.spriteArchive);
					if (flag) count++;
				} else {
					count++;
				}

				if (HitSplats.sprites != null) {
					count++;
					if (flag) HitSplats.sprites = SpriteLoader.loadSprites(TaskHolder.scrollSpriteName, BufferedFile.emptyText, -69, WorldLoader.spriteArchive);
				} else {
					HitSplats.sprites = SpriteLoader.loadSprites(TaskHolder.scrollSpriteName, BufferedFile.emptyText, -69, WorldLoader.spriteArchive);
				}

				if (MapDots.sprites == null) {
					MapDots.sprites = SpriteLoader.loadSprites(ClickState.mapDotSpriteName, BufferedFile.emptyText, 113, WorldLoader.spriteArchive);
					if (flag) count++;
				} else {
					count++;
				}

				if (ObjectDefinition.scrollbarSprites != null) {
					count++;
					if (flag) ObjectDefinition.scrollbarSprites = SpriteLoader.loadSpriteGroup(GameLoop.scrollbarText, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
				} else {
					ObjectDefinition.scrollbarSprites = SpriteLoader.loadSpriteGroup(GameLoop.scrollbarText, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
				}

				if (ProgressFormat.crossSprites == null) {
					ProgressFormat.crossSprites = SpriteLoader.loadSpriteGroup(SpriteKeys.crossSpriteName, 918, WorldLoader.spriteArchive, BufferedFile.emptyText);
					if (flag) count++;
				} else {
					count++;
				}

				if (count < 14) {
					LoadingMessages.current = TextUtil.join(2, new u[] { SpriteLoader.spriteProgressText, FontLookup.formatNumber(-1, 100 * count / 14), ProgressFormat.percentSuffix });
					LoadingBar.percent = 70;
				} else {
					// random colour shift applied to the loaded sprites
					int greenShift = (int) (21.0 * Math.random()) - 10;
					int blueShift = (int) (21.0 * Math.random()) - 10;
					int redShift = (int) (21.0 * Math.random()) - 10;
					// prepare runs on the arrow sprite before the shifts are applied.
					ClientUtil.minimapArrow.prepare();
					int sharedShift = (int) (41.0 * Math.random()) - 20;
					// The same three combined shifts go to every function sprite and to the first
					// scene sprite entry.
					for (int i = 0; i < MapFunctions.functionSprites.length; i++)
						MapFunctions.functionSprites[i].shiftColours(redShift + sharedShift, greenShift + sharedShift, blueShift + sharedShift);
					SceneSprites.entries[0].shiftColors(redShift + sharedShift, greenShift + sharedShift, blueShift + sharedShift);
					LoadingMessages.current = StatusTexts.spritesReadyText;
					LoaderState.stage = 85;
					LoadingBar.percent = 70;
				}
			} else if (LoaderState.stage == 85) {
				int loaded = FloorLoader.loadedCount(WorldLoader.spriteArchive, 106);
				int total = MapFunctions.totalCount(-106);
				if (loaded < total) {
					// For example, 3 of 12 loaded shows 3 * 100 / 12 = 25.
					LoadingMessages.current = TextUtil.join(2, new u[] { WorldLoader.labelLogin, FontLookup.formatNumber(-1, loaded * 100 / total), ProgressFormat.percentSuffix });
					LoadingBar.percent = 80;
				} else {
					LoadingMessages.current = GameScreen.fallbackLabel;
					LoadingBar.percent = 80;
					LoaderState.stage = 90;
				}
			} else if (LoaderState.stage == 90) {
				if (TextureStore.archive9.isGroupReady(0)) {
					// The texture loader size is 64 in low-memory mode and 128 otherwise; the 0.8
					// passed here is the same value that setBrightness receives next.
					SinCosTable.setTextureLoader(new TileScene(TextureStore.archive9, WorldLoader.spriteArchive, 20, 0.8, NodeList.lowMemory ? 64 : 128));
					SinCosTable.setBrightness(0.8);
					LoaderState.stage = 110;
					LoadingMessages.current = MusicData.texturesReadyText;
					LoadingBar.percent = 90;
				} else {
					LoadingMessages.current = TextUtil.join(2, new u[] { TextureTexts.textureProgressText, FontLookup.formatNumber(-1, TextureStore.archive9.progress((byte) -121)), ProgressFormat.percentSuffix });
					LoadingBar.percent = 90;
				}
			} else if (LoaderState.stage == 110) {
				Tick.mouseRecorder = new MouseRecorder();
				// The recorder is handed to the signlink to run on its own thread, and the stage
				// moves on without waiting for it.
				BaseBuffer.signlink.startThread(10, false, Tick.mouseRecorder);
				LoadingBar.percent = 94;
				LoadingMessages.current = ActorMover.loadedLabel;
				LoaderState.stage = 120;
			} else if (LoaderState.stage == 120) {
				// The stage waits until the codec file, looked up by name, is loaded in archive10,
				// then installs a ByteCodec built from that file's bytes.
				if (AudioSystem.archive10.isFileLoadedByName(78, BufferedFile.emptyText, SceneRenderer.codecName)) {
					Codecs.install(new ByteCodec(AudioSystem.archive10.getFileByName((byte) 1, BufferedFile.emptyText, SceneRenderer.codecName)), false);
					LoadingMessages.current = MidiSynth.activeText;
					LoadingBar.percent = 96;
					LoaderState.stage = 130;
				} else {
					LoadingMessages.current = TextUtil.join(2, new u[] { SceneView.fontPrimary, ProgressTexts.pendingSuffix });
					LoadingBar.percent = 96;
				}
			} else {
				// fails with an ArithmeticException when step is between -11 and 95
				int check = 36 / ((step - 42) / 54);
				// Only stages 130 and 140 are handled below; any other stage value does nothing
				// past the division.
				if (LoaderState.stage == 130) {
					// The three archives fill consecutive bands of the shown number: archive3
					// fills 0-80 (4/5 of its progress), scriptArchive adds up to 16 (1/6), and
					// archive13 adds up to 5 (1/20). For example, archive3 at 50 shows 40, and
					// scriptArchive at 60 shows 90.
					if (!WorldMapData.archive3.isGroupReady(0)) LoadingMessages.current = TextUtil.join(2, new u[] { LoadingMessages.finalProgressText, FontLookup.formatNumber(-1, 4 * WorldMapData.archive3.progress((byte) -121) / 5), ProgressFormat.percentSuffix });
					else if (!TitleScreen.scriptArchive.isGroupReady(0)) LoadingMessages.current = TextUtil.join(2, new u[] { LoadingMessages.finalProgressText, FontLookup.formatNumber(-1, 80 + TitleScreen.scriptArchive.progress((byte) -121) / 6), ProgressFormat.percentSuffix });
					else if (!ArchiveRefs.archive13.isGroupReady(0)) LoadingMessages.current = TextUtil.join(2, new u[] { LoadingMessages.finalProgressText, FontLookup.formatNumber(-1, 96 + ArchiveRefs.archive13.progress((byte) -121) / 20), ProgressFormat.percentSuffix });
					else {
						LoadingMessages.current = ClientUtil.uiLoadedLabel;
						LoaderState.stage = 140;
					}
					// The bar stays at 100 for every call in stage 130, while only the text shows
					// the finer progress.
					LoadingBar.percent = 100;
				} else if (LoaderState.stage == 140) {
					// The stage stays at 140, so each later call sets game state 10 again.
					FrameTimer.setGameState(10, 1);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "n.E(" + step + ')');
		}
	}

	/**
	 * Built at class initialisation and set to null by resetState.
	 */
	static u mapReadyMessage = TextFactory.create((byte) -68, "Sichtbare Karte vorbereitet)3");

	/**
	 * Created at class initialisation and set to null by resetState.
	 */
	static LruCache kitCache = new LruCache(64);
	static int idleCounter;
	/**
	 * updateCount counts updateLoadingState calls, dragCount counts handleScrollbarDrag calls and
	 * stateChangeCount counts switchState calls.
	 */
	static int updateCount;
	static int dragCount;
	static int stateChangeCount;

	static final void setMusicVolume(int x, int y) {
		try {
			// Counted before the y test, so every call is counted.
			invocationCount++;
			// The step -98 gives (-98 - 42) / 54 = -2, a nonzero divisor, so the stage 130 and 140
			// branch does not fail on this call.
			if (y >= -32) updateLoadingState(-98);
			// While a song change is under way (music state not 0) x only becomes the next song's
			// volume. Otherwise the value goes straight to the active channel.
			if (CameraState.mode != 0) Viewer.songVolume = x;
			else ModelCache.musicSynth.setMasterVolume(1, x);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "n.A(" + x + ',' + y + ')');
		}
	}

	static final void switchState(int mode) {
		try {
			// copies the pending input values into the saved ones under the lock
			synchronized (InputLock.lock) {
				CursorState.buttonDown = MouseEvents.pendingButton;
				ImageLoader.wheelRotation = MouseEvents.pendingWheel;
				// Clearing the pending wheel value after copying it means each rotation is handed
				// on by only one call.
				MouseEvents.pendingWheel = 0;
				Panel.clickX = ArchiveSet.pressX;
				GameLoader.clickY = ClientSettings.pressY;
				GameLoader2.clickButton = InputBuffer.pressButton;
				IconSet.mouseX = PointerEvents.pointerX;
				Layout.mouseY = ResourceNames.pointerY;
				ClickClock.clickTime = ClickEvents.pendingTime;
				// The old mode is saved first, so clickButton holds the mode from before this call.
				InputBuffer.pressButton = mode;
			}
			// Incremented after the lock is released.
			stateChangeCount++;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "n.C(" + mode + ')');
		}
	}

	/**
	 * barX and barY give the bar's top-left corner, height is its on-screen length, and
	 * trackLength is the full scrollable length. The 16 pixel squares at each end act as arrows.
	 */
	static final void handleScrollbarDrag(int button, int y, int barX, int barY, int x, ObjectDef widget, int height, int phase, int trackLength) {
		boolean flag = client.flowFlag;
		try {
			dragCount++;
			// While a drag is under way the thumb hit area widens by 32 pixels on each side, so a
			// drag keeps working when the pointer drifts off the bar. This runs before the phase
			// check, so it applies on every call.
			if (!client.scrollbarDragging) {
				ScrollState.dragMargin = 0;
				if (flag) ScrollState.dragMargin = 32;
			} else ScrollState.dragMargin = 32;
			// Only phase -4 goes on to handle clicks and the wheel.
			if (phase != -4)
				return;
			// Dragging is cleared here and set again only if the thumb test below succeeds on this
			// call.
			client.scrollbarDragging = false;
			// A break skips the remaining hit tests. After an arrow hit the loop ends, unless the
			// button is 1 and flowFlag is set.
			do {
				// top arrow
				if (x >= barX && x < barX + 16 && barY <= y && (barY + 16) > y) {
					if (button == 2 || button == 3) Combat.redrawFlag = true;
					// Moves 4 pixels per unit of buttonDown; when buttonDown is 0, scrollY is
					// unchanged.
					widget.scrollY -= 4 * CursorState.buttonDown;
					if (button != 1) break;
					u.dirtyFlag = true;
					if (!flag) break;
				}
				// bottom arrow
				if (x >= barX && x < barX + 16 && y >= height + barY - 16 && y < barY + height) {
					if (button == 2 || button == 3) Combat.redrawFlag = true;
					widget.scrollY += 4 * CursorState.buttonDown;
					if (button != 1) break;
					u.dirtyFlag = true;
					if (!flag) break;
				}
				// dragging the thumb
				if (x >= barX - ScrollState.dragMargin && x < 16 + barX + ScrollState.dragMargin && y >= 16 + barY && y < ((-16 + height) + barY) && CursorState.buttonDown > 0) {
					if (button == 1) u.dirtyFlag = true;
					client.scrollbarDragging = true;
					if (button == 2 || button == 3) Combat.redrawFlag = true;
					// For example, height 200 and trackLength 1000 give a thumb of 168 * 200 /
					// 1000 = 33.
					int thumbLength = (height - 32) * height / trackLength;
					if (thumbLength < 8) thumbLength = 8;
					// The offset centres the thumb on the pointer. With barY at 0 and y at 100, it
					// is 100 - 16 - 16 = 68, and scrollY becomes 800 * 68 / (168 - 33) = 402.
					int offset = -barY + y - 16 - thumbLength / 2;
					widget.scrollY = ((trackLength - height) * offset) / (-thumbLength + (height - 32));
				}
			} while (false);
			// mouse wheel
			if (ImageLoader.wheelRotation == 0) return;
			// The wheel area extends reach pixels to the left of barX and includes the bottom edge
			// barY + height.
			int reach = widget.width;
			// Button -1 uses a fixed reach of 479.
			if (button == -1) reach = 479;
			if (((-reach) + barX) <= x && barY <= y && (16 + barX) > x && (barY + height) >= y) {
				// Each unit of wheel rotation moves 45 pixels, e.g. -1 gives scrollY - 45.
				widget.scrollY += 45 * ImageLoader.wheelRotation;
				if (button == 1) u.dirtyFlag = true;
				if (button == 2 || button == 3) Combat.redrawFlag = true;
			}
		} catch (RuntimeException e) {
			// The widget appears in the tag only as "{...}" or "null", not by its contents.
			throw ErrorWrapper.wrap(e, "n.B(" + button + ',' + y + ',' + barX + ',' + barY + ',' + x + ',' + (widget != null ? "{...}" : "null") + ',' + height + ',' + phase + ',' + trackLength + ')');
		}
	}

	static int loadCounter = 0;
	static u nullText = TextFactory.create((byte) -79, "null");
	static u separatorText;
	static int areaSoundVolume = 127;
	static int loadProgress;
	static u updateNoticeText;
	static LoadContext loadingContext;

	private static u chooseOptionText;

	static boolean initialized = false;
	static u freeWorldText;

	static {
		// The static block runs after the field initialisers written above it, so these two lines
		// reassign the values those fields already hold.
		initialized = false;
		loadProgress = 0;
		chooseOptionText = TextFactory.create((byte) -98, "Choose Option");
		separatorText = TextFactory.create((byte) -74, ": ");
		updateNoticeText = TextFactory.create((byte) -79, "RuneScape wurde aktualisiert(Q");
		freeWorldText = TextFactory.create((byte) -124, "Freie Welt");
		// The later declaration of currentText has no initialiser, so the reference to
		// chooseOptionText set here stays in place.
		currentText = chooseOptionText;
	}

	static u currentText;

	static void update(int guard) {
	}
}
