/*
 * Turns AWT mouse, wheel, focus and key events into shared static fields. The writes of pointer
 * position, press data, held button and wheel total are made while holding InputLock.lock, so a
 * reader that holds the same lock sees each group together. The focus flag, the idle counts and
 * the key-down flags are written without the lock. A key press maps the Java key code to the
 * game's own code, marks that key as down and queues it with its character.
 */
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class InputHandler implements MouseListener, MouseMotionListener, MouseWheelListener, FocusListener, KeyListener {
	public void mouseClicked(MouseEvent event) {
	}
	public void mousePressed(MouseEvent event) {
		// BUTTON3 or a press with meta down counts as 2, and any other button counts as 1, so a
		// middle click gives 1.
		int button = event.getButton() == MouseEvent.BUTTON3 || event.isMetaDown() ? 2 : 1;
		synchronized (InputLock.lock) {
			ArchiveSet.pressX = event.getX();
			ClientSettings.pressY = event.getY();
			ClickEvents.pendingTime = ItemCount.currentTime(0);
			InputBuffer.pressButton = button;
			// mouseReleased and focusLost clear pendingButton, but no code here clears
			// pressButton.
			MouseEvents.pendingButton = button;
			SceneRenderer2.mouseIdleTicks = 0;
		}
	}
	public void mouseReleased(MouseEvent event) {
		synchronized (InputLock.lock) {
			MouseEvents.pendingButton = 0;
		}
	}
	public void mouseEntered(MouseEvent event) {
		moveTo(event.getX(), event.getY());
	}
	public void mouseExited(MouseEvent event) {
		// Leaving the window records (-1, -1) as the pointer position.
		moveTo(-1, -1);
	}
	public void mouseDragged(MouseEvent event) {
		moveTo(event.getX(), event.getY());
	}
	public void mouseMoved(MouseEvent event) {
		moveTo(event.getX(), event.getY());
	}
	public void mouseWheelMoved(MouseWheelEvent event) {
		synchronized (InputLock.lock) {
			// Rotations are added rather than overwritten, so two wheel events of +1 give a total
			// of +2.
			MouseEvents.pendingWheel += event.getWheelRotation();
		}
	}
	public void focusGained(FocusEvent event) {
		FocusEvents.focusLost = false;
	}
	public void focusLost(FocusEvent event) {
		FocusEvents.focusLost = true;
		synchronized (InputLock.lock) {
			// Losing focus drops the held button, as mouseReleased would.
			MouseEvents.pendingButton = 0;
		}
	}
	public void keyPressed(KeyEvent event) {
		// The keys' idle count (GameLoop.nextCounter) starts again, as the mouse's does on a move
		// or a press (Cursor.idleTicks).
		WorldRenderer.keyIdleTicks = 0;
		int code = keyCode(event.getKeyCode());
		// Only keys with a game code (code >= 0) are tracked in keysDown.
		if (code >= 0) {
			ChunkTable.keysDown[code] = true;
		}
		int keyChar = event.getKeyChar();
		// A character outside 32 to 255 is queued as 0. For example, Enter's '\n' (10) is queued
		// as 0 with code 84.
		if (keyChar < 32 || keyChar > 255) {
			keyChar = 0;
		}
		// The key is queued even when code is -1, so a printable key with no game code arrives as
		// (-1, char).
		Keyboard.queueKey(code, keyChar);
		event.consume();
	}
	public void keyReleased(KeyEvent event) {
		int code = keyCode(event.getKeyCode());
		if (code >= 0) {
			ChunkTable.keysDown[code] = false;
		}
		event.consume();
	}
	public void keyTyped(KeyEvent event) {
		event.consume();
	}

	private static void moveTo(int x, int y) {
		synchronized (InputLock.lock) {
			PointerEvents.pointerX = x;
			ResourceNames.pointerY = y;
			SceneRenderer2.mouseIdleTicks = 0;
		}
	}

	// The game's own key codes: 84 enter, 85 backspace, 96 to 99 the arrow keys, 104 and 105 page
	// up and down (a staff account's chat history, IntHashTable.cycleChatHistory).
	private static int keyCode(int javaCode) {
		switch (javaCode) {
		case KeyEvent.VK_ENTER:
			return 84;
		case KeyEvent.VK_BACK_SPACE:
			return 85;
		case KeyEvent.VK_LEFT:
			return 96;
		case KeyEvent.VK_RIGHT:
			return 97;
		case KeyEvent.VK_UP:
			return 98;
		case KeyEvent.VK_DOWN:
			return 99;
		case KeyEvent.VK_PAGE_UP:
			return 104;
		case KeyEvent.VK_PAGE_DOWN:
			return 105;
		default:
			return -1;
		}
	}
}
