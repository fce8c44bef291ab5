import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

final class InputHandler implements MouseListener, MouseMotionListener, FocusListener {
	public void mouseClicked(MouseEvent event) {
	}
	public void mousePressed(MouseEvent event) {
	}
	public void mouseReleased(MouseEvent event) {
	}
	public void mouseEntered(MouseEvent event) {
	}
	public void mouseExited(MouseEvent event) {
	}
	public void mouseDragged(MouseEvent event) {
	}
	public void mouseMoved(MouseEvent event) {
	}
	public void focusGained(FocusEvent event) {
	}
	public void focusLost(FocusEvent event) {
	}
}
