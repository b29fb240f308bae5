/*
 * Lets the user view and edit the loop start, loop end and playback position as text, and set,
 * toggle or clear the loop with buttons. Every action reads and writes the shared Controller from
 * MainFrame.getController(); loop toggling and clearing are handed to LoopControl and ClearControl
 * objects built around this panel. setupPanel must run once a controller exists, because it
 * registers the panel as observer of loop start, loop end, song time and the loop flag. From then
 * on update rewrites the fields and the toggle whenever the model changes. Typed values are parsed
 * by SecondsParser, checked against the loop bounds and song duration, and only then written to
 * the controller.
 */
package userinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

import model.LoopEnd;
import model.LoopFlag;
import model.LoopStart;
import model.SongTime;

import operation.Controller;
import operation.SecondsParser;
import operation.loop.ClearControl;
import operation.loop.LoopControl;

/**
 *
 * TimeLine Info panel contains the buttons and textFields to set the loop
 * start and end, to toggle and clear the loop, and to move towards a position
 * in the song. Information of the current song time and loop start and end is
 * shown in several textfields.
 *
 */
public class  TimeLineInfoPanel extends JPanel implements Observer {

    
    /**
     * Shows and accepts the playback position; it is locked (read-only) while the song is playing.
     */
    private JTextField timePositionTextField;
    private JLabel jLabel1;
    private  JButton clear;
    /**
     * Typed text here is only committed on Enter; focus changes just manage the selection.
     */
    private JTextField endLoopTextField;
    private JToggleButton loopToggleButton;
    private JButton setEndButton;
    private JButton setStartButton;
    private JTextField startLoopTextField;

    public TimeLineInfoPanel() {
        initComponents();
    }

    /**
     * Builds the widgets, wires each listener to its private handler, and lays them out in two
     * columns: start button, label, start field and loop toggle on the left, end button, end
     * field, clear and time field right-aligned on the right.
     */
    @SuppressWarnings("unchecked")
    
    private void initComponents() {

        jLabel1 = new JLabel();
        setStartButton = new JButton();
        setEndButton = new JButton();
        clear = new JButton();
        loopToggleButton = new JToggleButton();
        startLoopTextField = new JTextField();
        endLoopTextField = new JTextField();
        timePositionTextField = new JTextField();

        setBorder(BorderFactory.createTitledBorder("Time Info"));
       
        jLabel1.setText("Time: ");

        setStartButton.setText("Set Start");
        setStartButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setStartButtonActionPerformed(evt);
            }
        });

        setEndButton.setText("Set End");
        setEndButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                setEndButtonActionPerformed(evt);
            }
        });

        
        clear.setText("Clear");
        clear.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                clearActionPerformed(evt);
            }
        });

        loopToggleButton.setText("Loop");
        loopToggleButton.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                loopToggleButtonItemStateChanged(evt);
            }
        });

        // All three fields start at 00:00:00; the end field gets its real value in setupPanel, and
        // observer updates fill the others.
        startLoopTextField.setText("00:00:00");
        startLoopTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                startLoopTextFieldMouseClicked(evt);
            }
        });
        startLoopTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                startLoopTextFieldActionPerformed(evt);
            }
        });

        endLoopTextField.setText("00:00:00");
        endLoopTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                endLoopTextFieldActionPerformed(evt);
            }
        });
        endLoopTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                endLoopTextFieldFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                endLoopTextFieldFocusLost(evt);
            }
        });

        timePositionTextField.setText("00:00:00");
        timePositionTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                timePositionTextFieldActionPerformed(evt);
            }
        });
        timePositionTextField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                timePositionTextFieldFocusGained(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The stretchable gap (27 preferred, up to Short.MAX_VALUE) between the two column groups
        // absorbs extra width, keeping the right column flush with the trailing edge.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(setStartButton).addComponent(jLabel1).addComponent(startLoopTextField, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE).addComponent(loopToggleButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 27, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(setEndButton).addComponent(endLoopTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(clear).addComponent(timePositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
        // Rows from top to bottom: time label and position field, Set Start/Set End, start/end
        // fields, Clear/Loop, each row aligned on text baselines.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(jLabel1).addComponent(timePositionTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(setStartButton).addComponent(setEndButton)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(endLoopTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(startLoopTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(clear).addComponent(loopToggleButton)).addContainerGap()));
    }                                                      

    /**
     * Takes the loop start from the current playback time; the cast drops any fractional part, so
     * a time of 12.7 becomes 12.
     */
    private void setStartButtonActionPerformed(ActionEvent evt) {                                               
        Controller controller = MainFrame.getController();
        controller.setLoopStart((int) controller.getTime());
        // Logs the value read back from the controller, which shows what the controller actually
        // stored.
        log.log(Level.INFO, "StartLoop time: {0}", controller.getLoopStart());
    }                                              

    /**
     * Unlike Set Start, the time is rounded to the nearest whole value first, so 12.7 becomes 13.
     */
    private void setEndButtonActionPerformed(ActionEvent evt) {                                             
        Controller controller = MainFrame.getController();
        controller.setLoopEnd(Math.round(controller.getTime()));
    }                                            

    /**
     * Fires on every select and deselect, including those caused by setSelected in update, because
     * JToggleButton notifies item listeners whenever its state changes.
     */
    private void loopToggleButtonItemStateChanged(ItemEvent evt) {                                                  
        LoopControl lc = new LoopControl(evt, this);
        lc.execute();
    }  
    
    private void clearActionPerformed(ActionEvent evt) {
        ClearControl cc = new ClearControl(this);
        cc.execute();
        
    }
    
    /**
     * Commits the start field on Enter; a value is accepted only if it is at least 0, no later
     * than the song duration and strictly before the current loop end. For example, with loop end
     * 120 and duration 200, a parsed 150 is rejected with an error dialog while 90 is stored and
     * redisplayed.
     */
    private void startLoopTextFieldActionPerformed(ActionEvent evt) {                                                  
        String text = startLoopTextField.getText();
        Controller controller = MainFrame.getController();
        try {
            long secs = 1000 * SecondsParser.parseTime(text);

            if (secs < controller.getLoopEnd() && secs >= 0 && secs <= controller.getDuration()) {
                controller.setLoopStart(secs);
                //convert the seconds to the displayed time format and set text field accordingly
                startLoopTextField.setText(Controller.convertFromSecToMin(secs / 1000));
                
               // Moves focus up one traversal cycle so the field lets go of focus once the value
               // is committed.
               startLoopTextField.transferFocusUpCycle();
            } else {
                JOptionPane.showMessageDialog(null, "The number of seconds must be "
                        + "greater than 0\n and less than the song duration.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        } catch (NumberFormatException e) {
            // Parse failures are shown on the grandparent container and logged; only
            // NumberFormatException is caught, so other runtime errors from the controller
            // propagate.
            JOptionPane.showMessageDialog(this.getParent().getParent(), e.getMessage());
            Logger.getLogger(TimeLineInfoPanel.class.getName()).log(Level.SEVERE, null, e);
        }
    }      
 
    
    /**
     * Selecting the whole text on click lets a new time be typed over the old one.
     */
    private void startLoopTextFieldMouseClicked(MouseEvent evt) {                                                
        startLoopTextField.selectAll();
    }                                               

    
    private void endLoopTextFieldFocusGained(FocusEvent evt) {                                             
        endLoopTextField.selectAll();
    }                                            

    /**
     * Clears the selection (empty range at 0) so a highlighted value is not left behind when focus
     * moves on.
     */
    private void endLoopTextFieldFocusLost(FocusEvent evt) {                                           
        endLoopTextField.select(0, 0);
        
        endLoopTextField.transferFocusUpCycle();
    }

    /**
     * Mirrors the start handler, but the end must be strictly after the current loop start; with
     * start 30 and duration 200, 30 is rejected and 31 through 200 are accepted.
     */
    private void endLoopTextFieldActionPerformed(ActionEvent evt) {                                                 
        
            String text = endLoopTextField.getText();
            Controller controller = MainFrame.getController();

            try {
                long secs = 1000 * SecondsParser.parseTime(text);

                if (secs > controller.getLoopStart() && secs >= 0 && secs <= controller.getDuration()) {
                    controller.setLoopEnd(secs);
                     //convert the seconds to the displayed time format and set text field accordingly
                    endLoopTextField.setText(Controller.convertFromSecToMin(secs / 1000));
                    
                    endLoopTextField.transferFocusUpCycle();
                    
                } else {
                    JOptionPane.showMessageDialog(this.getParent(), "The number of seconds must "
                            + "be greater than 0\n and less than the song duration.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(this.getParent().getParent(), e.getMessage());
                Logger.getLogger(TimeLineInfoPanel.class.getName()).log(Level.SEVERE, null, e);
            }
       
    }   
    
    
    /**
     * Seeks on Enter. While playing, the field is only locked and nothing is parsed; otherwise the
     * parsed value is multiplied by 1000 before the range check and the seek, so a typed time that
     * parses to 90 becomes 90000, goes to setSkipPoint, and is shown again as
     * convertFromSecToMin(90).
     */
    private void timePositionTextFieldActionPerformed(ActionEvent evt) {                                                     
        Controller controller = MainFrame.getController();
        String text = timePositionTextField.getText();
        try {
            //IF PLAYING CAN'T SET A TIME POSITION, LOCK
            if (controller.isPlaying()) {
                // Locking here covers the case where playback started after the field gained
                // focus.
                timePositionTextField.setEditable(false);
            } else {//SONG IS IN STOP OR PAUSE
                timePositionTextField.setEditable(true);
                long secs = 1000 * SecondsParser.parseTime(text);

                if (secs >= 0 && secs <= controller.getDuration()) {

                    controller.setSkipPoint(secs); //set time in milliseconds
                    timePositionTextField.setText(Controller.convertFromSecToMin(secs / 1000));
                    timePositionTextField.transferFocusUpCycle();
                } else {
                    JOptionPane.showMessageDialog(this.getParent(), "The number of seconds must be "
                            + "greater than 0\n and less than the song duration.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        } catch (NumberFormatException e) {
            Logger.getLogger(TimeLineInfoPanel.class.getName()).log(Level.SEVERE, null, e);
            JOptionPane.showMessageDialog(this.getParent().getParent(), e.getMessage());
        
        }   
        
    }                                                  

    /**
     * Rechecks the play state on every focus gain, so the field becomes editable again as soon as
     * playback stops or pauses.
     */
    private void timePositionTextFieldFocusGained(FocusEvent evt) {                                                  
        Controller controller = MainFrame.getController();
        //IF PLAYING CAN'T SET A TIME POSITION, LOCK TEXTFIELD
        if (controller.isPlaying()) {
            timePositionTextField.setEditable(false);
        } else {//SONG IS IN STOP OR PAUSE
            timePositionTextField.setEditable(true);
            timePositionTextField.selectAll();
        }
    }                                                 


    /**
     * Must be called after the controller is available; until then the fields show only their
     * initial text and receive no updates.
     */
    public void setupPanel() {

        Controller controller = MainFrame.getController();

        //set end loop textfield to the current loop end
        endLoopTextField.setText(Controller.convertFromSecToMin(controller.getLoopEnd() / 1000));
        // Registering for all four observables routes every later model change through update.
        controller.registerLoopStartObserver(this);
        controller.registerLoopEndObserver(this);
        controller.registerTimeObserver(this);
        controller.registerLoopObserver(this);

    }

    /**
     * Dispatches on the observable's class; time values are divided by 1000 before formatting, so
     * an argument of 65000 is shown as convertFromSecToMin(65). Setting the toggle from the loop
     * flag also fires its item listener when the state actually changes.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof LoopStart) {
             startLoopTextField.setText(Controller.convertFromSecToMin(((long)arg)/1000));
        } else if (o instanceof LoopEnd) {
            endLoopTextField.setText(Controller.convertFromSecToMin(((long)arg)/1000));
        } else if (o instanceof SongTime) {
            timePositionTextField.setText(Controller.convertFromSecToMin(((long)arg)/1000));
        }else if (o instanceof LoopFlag) {
            loopToggleButton.setSelected(((boolean)arg));
        }
    }
    

    /**
     * Lets holders of this panel, such as the control objects that receive it, read or change the
     * loop toggle.
     */
    public JToggleButton getLoopButton(){
        return loopToggleButton;
    }

 
    /**
     * Shares the logger name used by TimelinePanel, so both write to the same Logger instance.
     */
    private final static Logger log = Logger.getLogger("MusicaParlata2");
}
