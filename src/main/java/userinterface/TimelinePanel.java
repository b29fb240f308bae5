/*
 * Shows playback progress on a plain slider and the loop range on a two-thumb RangeSlider, and
 * sends finished user moves on either slider to the Controller as a seek or as new loop bounds.
 * setUpSlider sizes both sliders to the song duration and registers the panel for loop start, loop
 * end and song time changes. Model changes come back through update, which moves the sliders; the
 * change handlers filter out in-progress drags and, for the time slider, values that already match
 * the controller, so a model-driven move does not send the same seek back.
 */
package userinterface;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.LoopEnd;
import model.LoopStart;
import model.SongTime;

import operation.Controller;

import userinterface.slider.RangeSlider;

/**
 *
 * Timeline panel contains the time slider, to move towards a position
 * in the song, and the range slider, to indicate the loop start and end.
 *
 */
public class  TimelinePanel extends JPanel implements Observer {


    private RangeSlider rangeSlider;
    private JSlider timeSlider;

    public TimelinePanel() {
        initComponents();
    }

 
    private void initComponents() {

        timeSlider = new JSlider();
        rangeSlider = new RangeSlider();

        setBorder(BorderFactory.createTitledBorder("Timeline"));
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setPreferredSize(new Dimension(600, 164));

        // A maximum of 50 holds only until setUpSlider replaces it with the song duration.
        timeSlider.setMajorTickSpacing(1);
        timeSlider.setMaximum(50);
        timeSlider.setMinorTickSpacing(1);
        timeSlider.setValue(0);
        timeSlider.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        timeSlider.setName("timeSlider");
        timeSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                timeSliderStateChanged(evt);
            }
        });

        rangeSlider.setMaximum(50);
        // Snapping keeps both range thumbs on tick positions.
        rangeSlider.setSnapToTicks(true);
        rangeSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                rangeSliderStateChanged(evt);
            }
        });
       
         GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(rangeSlider, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE)
                .addComponent(timeSlider, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 564, Short.MAX_VALUE))
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(timeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(rangeSlider, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(66, Short.MAX_VALUE)));
    }

    /**
     * Seeks only when the drag is over, the slider differs from the controller's time, and
     * playback is more than one unit before the end. With duration 200, a time of 199.5 blocks the
     * seek; the inequality check skips the echo when update has just set the slider to the current
     * time.
     */
    private void timeSliderStateChanged(ChangeEvent evt) {
        Controller controller = MainFrame.getController();
        if (!timeSlider.getValueIsAdjusting() && controller.getTime() != timeSlider.getValue() && controller.getTime() < controller.getDuration() - 1) {
            controller.setSkipPoint(timeSlider.getValue()); //SKIP A TIME POSITION
        }
    }                                         

    /**
     * On release both thumbs are sent: the lower value becomes the loop start and the upper value
     * the loop end.
     */
    private void rangeSliderStateChanged(ChangeEvent evt) {  
        Controller controller = MainFrame.getController();
        if (!rangeSlider.getValueIsAdjusting()) {
            controller.setLoopStart(rangeSlider.getValue());
            controller.setLoopEnd(rangeSlider.getUpperValue());
            log.log(Level.INFO, "loopstart: {0}, loopend: {1}", new Object[]{controller.getLoopStart(), controller.getLoopEnd()});
        }
    }

   
    /**
     * Moves only the lower thumb; the change listener then pushes the range to the controller once
     * the value is not adjusting.
     */
    public void setStartRange(int start) {
        rangeSlider.setValue(start);
    }

    public void setEndRange(int end) {
        rangeSlider.setUpperValue(end);
    }

    /**
     * Sets up the sliders from the song duration and registers this panel
     * as observer of the loop start, loop end and song time.
     **/
    public void setUpSlider() {

        Controller controller = MainFrame.getController();

        // Rounds the duration to a whole slider unit, so 183.6 becomes 184 for both sliders.
        int duration = (int) Math.round((controller.getDuration()));

        timeSlider.setMaximum(duration);

        //setup initial range slider values
        rangeSlider.setMinimum(0);
        rangeSlider.setMaximum(duration);
        rangeSlider.setValue(0);
        // The initial loop covers the whole song, from 0 to the maximum.
        rangeSlider.setUpperValue(rangeSlider.getMaximum());
                
        log.log(Level.INFO, "sto nel setup dello slider, duration = {0} sliderMax={1}",
                new Object[]{duration, timeSlider.getMaximum()});

       controller.registerLoopStartObserver(this);
       controller.registerLoopEndObserver(this);
       controller.registerTimeObserver(this);
       
  
    }

    /**
     * The argument is unboxed from Long and narrowed to int for the slider. Loop flag changes are
     * not observed here, only in TimeLineInfoPanel.
     */
    @Override
    public void update(Observable o, Object arg) {
            if (o instanceof LoopStart) {
                rangeSlider.setValue((int)(long)((Long)arg));
            } else if (o instanceof LoopEnd) {
                rangeSlider.setUpperValue((int)(long)((Long)arg));
            } else if (o instanceof SongTime) {
                timeSlider.setValue((int)(long)((Long)arg));
            } 
    }

    
    
    private final static Logger log = Logger.getLogger("MusicaParlata2");
}
