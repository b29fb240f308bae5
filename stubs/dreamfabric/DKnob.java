/*
 * Stand-in for the dreamfabric DKnob component, which no package registry serves: a round knob
 * with a float value from 0 to 1, written from what TracksPanel and the track and settings
 * controllers call. setValue and a vertical mouse drag change the value and tell the
 * ChangeListeners; a disabled knob ignores the mouse.
 */
package dreamfabric;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DKnob extends JComponent {

    /** Pixels of vertical drag that take the knob from 0 to 1. */
    private static final float DRAG_RANGE = 100f;
    private float value = 0;
    private int lastY;

    public DKnob() {
        MouseAdapter mouse = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                lastY = e.getY();
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                if (isEnabled()) {
                    setValue(value + (lastY - e.getY()) / DRAG_RANGE);
                }
                lastY = e.getY();
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    public float getValue() {
        return value;
    }

    /**
     * Clamps to 0..1; a change is sent to every ChangeListener.
     */
    public void setValue(float newValue) {
        newValue = Math.max(0f, Math.min(1f, newValue));
        if (newValue != value) {
            value = newValue;
            repaint();
            ChangeEvent event = new ChangeEvent(this);
            for (ChangeListener listener : listenerList.getListeners(ChangeListener.class)) {
                listener.stateChanged(event);
            }
        }
    }

    public void addChangeListener(ChangeListener listener) {
        listenerList.add(ChangeListener.class, listener);
    }

    /**
     * A circle with a pointer that turns through 270 degrees, from bottom left (0) to bottom
     * right (1).
     */
    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int size = Math.min(getWidth(), getHeight()) - 4;
        int x = (getWidth() - size) / 2, y = (getHeight() - size) / 2;
        g2.setColor(isEnabled() ? Color.LIGHT_GRAY : getBackground());
        g2.fillOval(x, y, size, size);
        g2.setColor(isEnabled() ? Color.DARK_GRAY : Color.GRAY);
        g2.drawOval(x, y, size, size);
        double angle = Math.toRadians(225 - 270 * value);
        double cx = x + size / 2.0, cy = y + size / 2.0, r = size / 2.0 - 3;
        g2.setStroke(new BasicStroke(2));
        g2.drawLine((int) cx, (int) cy, (int) (cx + r * Math.cos(angle)), (int) (cy - r * Math.sin(angle)));
        g2.dispose();
    }
}
