/*
 * Builds the transport bar of rewind, play/pause, stop and fast-forward buttons and turns each
 * click into a playback command object. Each listener creates a fresh RewindControl, PlayControl,
 * StopControl or FastForwardControl with this panel and runs execute at once, so no command
 * outlives its event. The panel is also an Observer: after setupControlPanel registers it with the
 * controller, update copies the notified Boolean into the play/pause toggle. Because setSelected
 * on a toggle fires item events when the state changes, such an update also reaches
 * playPauseButtonItemStateChanged.
 */
package userinterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.LayoutStyle;

import model.LoopFlag;
import model.PlayingFlag;

import operation.Controller;
import operation.playback.FastForwardControl;
import operation.playback.PlayControl;
import operation.playback.RewindControl;
import operation.playback.StopControl;

public class ControlPanel extends JPanel implements Observer
{
    private JButton       ffButton;
    private JToggleButton playPauseButton;
    private JButton       rewButton;
    private JButton       stopButton;
    static final Logger   log = Logger.getLogger("MusicaParlata2");

    /**
     * Creates new form ControlPanel
     */
    public ControlPanel()
    {
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     */
    private void initComponents()
    {

        this.rewButton = new JButton();
        this.stopButton = new JButton();
        this.ffButton = new JButton();
        // This is a toggle rather than a plain button, so its selected state can mirror the
        // playing flag.
        this.playPauseButton = new JToggleButton();

        /* Tasto di retrocessione */
        this.rewButton.setFont(this.rewButton.getFont());
        // Icons load from the classpath under /userinterface/img; getResource returns null when an
        // image is absent.
        this.rewButton.setIcon(new ImageIcon(getClass().getResource("/userinterface/img/media-seek-backward.png")));
        this.rewButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                rewButtonActionPerformed(evt);
            }
        });

        /* Tasto di stop */
        this.stopButton.setIcon(new ImageIcon(getClass().getResource("/userinterface/img/media-playback-stop.png")));
        this.stopButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                stopButtonActionPerformed(evt);
            }
        });

        /* Tasto di avanzamento */
        this.ffButton.setIcon(new ImageIcon(getClass().getResource("/userinterface/img/media-seek-forward.png")));
        this.ffButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                ffButtonActionPerformed(evt);
            }
        });

        /* Tasto play-pause */
        this.playPauseButton.setIcon(new ImageIcon(getClass().getResource("/userinterface/img/gtk-media-play-ltr.png")));
        // An ItemListener rather than an ActionListener, so selection changes made in code also
        // reach PlayControl, and the event tells select apart from deselect.
        this.playPauseButton.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent evt)
            {
                playPauseButtonItemStateChanged(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Places the buttons in one row in the order rewind, play/pause, stop, fast-forward, with
        // the stop button held at 44 pixels wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(rewButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(playPauseButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(stopButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(ffButton).addContainerGap()));
        // The buttons share a trailing-aligned row; stop and fast-forward are fixed at 44 pixels
        // high, and the bottom gap absorbs any extra height.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(playPauseButton).addComponent(ffButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addComponent(stopButton, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE).addComponent(rewButton)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
    }

    private void stopButtonActionPerformed(ActionEvent evt)
    {
        StopControl sc = new StopControl(this);
        sc.execute();
    }

    private void playPauseButtonItemStateChanged(ItemEvent evt)
    {
        // Unlike the other commands, PlayControl receives the event, so it can act on the new
        // toggle state.
        PlayControl pc = new PlayControl(evt, this);
        pc.execute();
    }

    private void rewButtonActionPerformed(ActionEvent evt)
    {
        RewindControl rc = new RewindControl(this);
        rc.execute();
    }

    private void ffButtonActionPerformed(ActionEvent evt)
    {
        FastForwardControl ffc = new FastForwardControl(this);
        ffc.execute();
    }

    /**
     * Both flags are handled the same way: arg must be a Boolean, otherwise the cast throws
     * ClassCastException, and a null arg throws on unboxing.
     */
    public void update(Observable o, Object arg)
    {
        /* aggiorna lo stato del tasto play-pause in base al flag notificato */
        if (o instanceof PlayingFlag)
        {
            this.playPauseButton.setSelected((Boolean)arg);
        }
        else if (o instanceof LoopFlag)
        {
            this.playPauseButton.setSelected((Boolean)arg);
        }

    }

    /**
     * Registra il controlPanel come osservatore dello stato di riproduzione.
     */
    public void setupControlPanel()
    {
        // Requires MainFrame's controller to exist already, since the registration goes through
        // it.
        Controller controller = MainFrame.getController();
        controller.registerPlayingObserver(this);
    }

    /**
     * Exposes the toggle so callers holding this panel can read or change its state.
     */
    public JToggleButton getPlayPauseButton()
    {
        return this.playPauseButton;
    }
}
