/*
 * Extends JSlider with a second thumb for the upper end of a range, which the model stores as
 * value plus extent. The setters clamp both ends so that minimum <= lower <= upper <= maximum
 * always holds, and each writes all four model properties in one setRangeProperties call. The
 * nested UI places the upper thumb after the lower thumb's layout and paints it by borrowing
 * thumbRect. Its track listener picks the thumb on press, moves that thumb on drag and ends the
 * adjusting state on release.
 */
package userinterface.slider;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * JSlider with a second thumb: getValue/setValue is the lower bound of the
 * range, getUpperValue/setUpperValue the upper one. The upper bound is kept in
 * the model's extent, so listeners get the usual ChangeEvents for both.
 */
public class RangeSlider extends JSlider {

    /**
     * Installs RangeSliderUI in place of the look and feel's slider UI, so the second thumb is
     * drawn and can be dragged.
     */
    @Override
    public void updateUI() {
        setUI(new RangeSliderUI(this));
        updateLabelUIs();
    }

    /**
     * Moves the lower bound, keeping the upper one.
     */
    @Override
    public void setValue(int value) {
        int upper = getUpperValue();
        // The lower end cannot pass the upper one. With min 0, max 100, value 20 and extent 30
        // (upper 50), setValue(70) gives lower 50 and extent 0.
        int lower = Math.min(Math.max(value, getMinimum()), upper);
        getModel().setRangeProperties(lower, upper - lower, getMinimum(), getMaximum(), getValueIsAdjusting());
    }

    public int getUpperValue() {
        return getValue() + getExtent();
    }

    public void setUpperValue(int value) {
        // The upper end cannot drop below the lower one. With lower 20, setUpperValue(10) gives
        // upper 20 and extent 0, so the two thumbs coincide.
        int upper = Math.min(Math.max(value, getValue()), getMaximum());
        getModel().setRangeProperties(getValue(), upper - getValue(), getMinimum(), getMaximum(), getValueIsAdjusting());
    }

    /**
     * Draws both thumbs and lets the mouse drag either of them.
     */
    private static class RangeSliderUI extends BasicSliderUI {

        private final Rectangle upperThumbRect = new Rectangle();

        RangeSliderUI(RangeSlider slider) {
            super(slider);
        }

        @Override
        protected void calculateThumbLocation() {
            super.calculateThumbLocation();
            // The upper thumb is centred on its value's x position and copies the lower thumb's y,
            // width and height.
            int upperPosition = xPositionForValue(((RangeSlider) slider).getUpperValue());
            upperThumbRect.setBounds(upperPosition - thumbRect.width / 2, thumbRect.y, thumbRect.width, thumbRect.height);
        }

        @Override
        public void paint(Graphics g, JComponent c) {
            super.paint(g, c);
            // paintThumb always draws at thumbRect, so the upper thumb is drawn by swapping it in
            // for a moment. thumbRect is restored afterwards because layout and hit testing read
            // it as the lower thumb.
            Rectangle lowerThumbRect = new Rectangle(thumbRect);
            thumbRect.setBounds(upperThumbRect);
            paintThumb(g);
            thumbRect.setBounds(lowerThumbRect);
        }

        @Override
        protected TrackListener createTrackListener(JSlider slider) {
            return new RangeTrackListener();
        }

        private class RangeTrackListener extends TrackListener {

            /**
             * Both flags are false when the press missed both thumbs, and then a drag changes
             * nothing.
             */
            private boolean upperDragged, lowerDragged;

            @Override
            public void mousePressed(MouseEvent e) {
                if (!slider.isEnabled()) {
                    return;
                }
                RangeSlider rangeSlider = (RangeSlider) slider;
                // on overlapping thumbs the upper one moves, unless it stands at the maximum
                upperDragged = upperThumbRect.contains(e.getPoint())
                        && !(thumbRect.contains(e.getPoint()) && rangeSlider.getUpperValue() == slider.getMaximum());
                // A point inside both thumbs moves only the one chosen above.
                lowerDragged = !upperDragged && thumbRect.contains(e.getPoint());
                // While a drag is under way, listeners see valueIsAdjusting as true.
                slider.setValueIsAdjusting(upperDragged || lowerDragged);
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                // The value read from the x position may lie outside the range; the setters clamp
                // it.
                int value = valueForXPosition(e.getX());
                if (upperDragged) {
                    ((RangeSlider) slider).setUpperValue(value);
                } else if (lowerDragged) {
                    slider.setValue(value);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (upperDragged || lowerDragged) {
                    upperDragged = lowerDragged = false;
                    // Setting adjusting to false lets listeners see that the drag has ended.
                    slider.setValueIsAdjusting(false);
                }
            }
        }
    }
}
