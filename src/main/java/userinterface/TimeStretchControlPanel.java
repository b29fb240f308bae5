/*
 * Assembles the timeline, stretch, control and time info panels into one area and gives callers
 * access to each of them. The timeline sits above a row holding the stretch and control panels,
 * with the time info panel to the right of that column. The sub-panels are created in the
 * constructor, but setupInternalPanels must be called once a controller exists: it runs each
 * panel's setup and then turns on every leaf component.
 */
package userinterface;

import java.awt.Component;
import java.awt.Container;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Contains the Stretch, Control, Time Info and Timeline Panels.
 */
public class  TimeStretchControlPanel extends JPanel {

    
    private ControlPanel controlPanel1;
    private StretchPanel stretchPanel1;
    private TimeLineInfoPanel timeLineInfoPanel1;
    private TimelinePanel timelinePanel1;

    public TimeStretchControlPanel() {
        initComponents();
    }

       private void initComponents() {

        timelinePanel1 = new TimelinePanel();
        stretchPanel1 = new StretchPanel();
        timeLineInfoPanel1 = new TimeLineInfoPanel();
        controlPanel1 = new ControlPanel();
      
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner parallel group is not resizable (false), so the stretch/control row and the
        // 447-wide timeline share one column width, and the gap between stretch and control
        // absorbs any difference.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addGroup(layout.createSequentialGroup()
                .addComponent(stretchPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(controlPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addComponent(timelinePanel1, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(timeLineInfoPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(timelinePanel1, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addComponent(stretchPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(controlPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addComponent(timeLineInfoPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    public TimeLineInfoPanel getTimeLineInfoPanel1() {
        return timeLineInfoPanel1;
    }

    public TimelinePanel getTimelinePanel1() {
        return timelinePanel1;
    }

    public ControlPanel getControlPanel() {
        return controlPanel1;
    }

    public StretchPanel getStretchPanel() {
        return stretchPanel1;
    }

    /**
     * The stretch panel has no setup call here; only the time info, timeline and control panels
     * are initialised before everything is enabled.
     */
    public void setupInternalPanels() {
        timeLineInfoPanel1.setupPanel();
        timelinePanel1.setUpSlider();
        controlPanel1.setupControlPanel();
        
        
        // Runs last so the widgets only become usable after their observers and ranges are in
        // place.
        enableAll(this, true);
    }

    // recursively sets the enabled state of the leaf components
    private static void enableAll(Container c, boolean isEnabled) {
        Component[] com = c.getComponents();
        if(com.length==0){
            c.setEnabled(isEnabled);
        }
        else{
        for (int i = 0; i < com.length; i++) {
            enableAll((Container) com[i], isEnabled);
        }
        }
    }

}
