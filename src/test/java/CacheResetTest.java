/*
 * Both tests share one session, which is started in game before them and closed after them, and
 * the client's static caches. NAME_ASCENDING makes the login and logout test run first, against
 * the live session, before the second test fills every cache with placeholder entries. KINDS and
 * RESETS are parallel arrays: the reset at index i must empty exactly the caches in row i.
 * Reordering either array without reordering the other breaks the second test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

// Logs in against the stand-in and out by the logout tab's button: the definitions of the NPC,
// Alice's hat and the crate are gone, and the next login decodes them again. Then the
// rule of the logout's resets: each empties the caches of its kind and leaves the others.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CacheResetTest {
	/**
	 * There are eight rows, one for each entry of RESETS and in the same order. A row lists every
	 * cache that its reset is expected to empty.
	 */
	private static final LruCache[][] KINDS = { { ChunkTableCache.cache, Caches.itemSprites }, { Cache.npcCache, ActionHandler.cache },
			{ ErrorWrapper.objectCache, fe.baseModels, pb.litModels, ObjectModel.cache }, { FlagDefinition.cache }, { DefinitionCaches.definitionCache },
			{ LoadingScreen.kitCache }, { Config.spriteCache }, { Layout.fontCache } };
	/**
	 * These are passed the arguments as they stand; the second test checks only which caches end
	 * up empty.
	 */
	private static final Runnable[] RESETS = { () -> ItemCache.reset(false), () -> NpcCache.reset(33), () -> ObjectCache.reset(8),
			() -> VarbitCache.reset((byte) 80), () -> FloorCache.reset(-7), () -> IdentityKitCache.reset(0), () -> Sprites.reset(8),
			() -> Fonts.reset((byte) 118) };
	private static StandInSession session;

	@BeforeClass
	public static void start() throws Exception {
		session = new StandInSession(54001, 54002);
		session.inGame(new Canvas());
	}

	@AfterClass
	public static void stop() throws Exception {
		session.close();
	}

	@Test
	public void aLogoutEmptiesTheDefinitionsAndTheNextLoginDecodesThemAgain() throws Exception {
		// Keeps ticking until the NPC is present, the hat's definition is cached and the logout
		// tab is set, giving up at the bound of 1000.
		StandInSession.tickWhile(() -> Bank.npcs[StandInWorld.NPC_INDEX] == null || ChunkTableCache.cache.get(9325, StandInItems.HAT) == null
				|| SceneRenderer2.tabInterfaces[StandInLogout.TAB] == -1, 1000);
		// Keeps the decoded object so that identity can be compared after the second login.
		ObjectDefinition npc = (ObjectDefinition) Cache.npcCache.get(9325, 0);
		// assertSame checks that the NPC holds the cached object itself, not a copy.
		assertSame(npc, Bank.npcs[StandInWorld.NPC_INDEX].definition);
		assertNotNull(ChunkTableCache.cache.get(9325, StandInItems.HAT));
		assertNotNull(ErrorWrapper.objectCache.get(9325, 0));
		// Two clicks. The second one's position is written as an origin (553, 205) plus an offset
		// (60, 110).
		session.clickMenu(643, 484);
		session.clickMenu(553 + 60, 205 + 110);
		// Ticks while the game state is still 30, then expects 10 once the logout has finished.
		StandInSession.tickWhile(() -> Mark.gameState == 30, 1000);
		assertEquals(10, Mark.gameState);
		// With all three lookups returning null, the logout must have emptied the NPC, item and
		// object caches.
		assertNull(Cache.npcCache.get(9325, 0));
		assertNull(ChunkTableCache.cache.get(9325, StandInItems.HAT));
		assertNull(ErrorWrapper.objectCache.get(9325, 0));
		session.logIn();
		session.enterGame();
		StandInSession.tickWhile(() -> Bank.npcs[StandInWorld.NPC_INDEX] == null || ChunkTableCache.cache.get(9325, StandInItems.HAT) == null, 1000);
		// A different object from the one kept at the first login proves that the definition was
		// decoded again rather than kept.
		assertNotSame(npc, Bank.npcs[StandInWorld.NPC_INDEX].definition);
		assertSame(Cache.npcCache.get(9325, 0), Bank.npcs[StandInWorld.NPC_INDEX].definition);
		assertNotNull(ChunkTableCache.cache.get(9325, StandInItems.HAT));
		assertNotNull(ErrorWrapper.objectCache.get(9325, 0));
	}

	@Test
	public void eachResetEmptiesTheCachesOfItsKindOnly() {
		// Each pass tests one reset: pass 2, for example, runs ObjectCache.reset and expects only
		// row 2's four caches to be empty.
		for (int reset = 0; reset < RESETS.length; reset++) {
			for (LruCache[] kind : KINDS) {
				for (LruCache cache : kind) {
					// Refills every cache on each pass, because the previous pass's reset emptied
					// one row.
					cache.put(new ColorCodes(), 0, -1L);
				}
			}
			RESETS[reset].run();
			for (int kind = 0; kind < KINDS.length; kind++) {
				for (LruCache cache : KINDS[kind]) {
					// The lookup is null only for the row that matches the reset, so a reset that
					// clears too much or too little fails here.
					assertEquals(kind == reset, cache.get(9325, -1L) == null);
				}
			}
		}
	}
}
