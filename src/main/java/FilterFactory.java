/*
 * Serves as the base for every filter control panel: a subclass builds its controls and returns an
 * ImageFilter from their current state, then calls throwEvent whenever they change. A single
 * ChangeEvent, whose source is the factory, is reused for every notification.
 */
import java.awt.image.ImageFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

abstract class FilterFactory extends JPanel {
	ChangeEvent event = new ChangeEvent(this);
	List listeners = new ArrayList();

	protected void throwEvent() {
		// Listeners are called synchronously, in the order they were registered.
		for (Iterator i = listeners.iterator(); i.hasNext();) {
			ChangeListener listener = (ChangeListener) i.next();
			listener.stateChanged(event);
		}
	}
	void addChangeListener(ChangeListener l) {
		listeners.add(l);
	}
	String getFilterName() {
		return "Filtre";
	}
	abstract ImageFilter getFilter();
}
