/*
 * Builds the program's single window and turns key presses anywhere in the application into
 * playback, stretch, track-volume, solo, settings and loop commands. The constructor lays out four
 * panels, disables the stretch/control and tracks panels, registers a KeyboardDispatcher with the
 * focus manager and adds a log file handler to the root logger. Shared state lives in static
 * fields: the Controller and the fileOpened flag are written only through setController and
 * setFileOpened, and the dispatcher ignores every key but Escape and F1 until fileOpened is true.
 * The panels are static too, so the static getters work only after a MainFrame has been
 * constructed, and each new MainFrame replaces them. main sets the look and feel, then on the
 * event dispatch thread builds the frame, opens a file named on the command line, shows the window
 * and plays a start sound.
 */
package userinterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

import model.SystemPaths;

import operation.Controller;
import operation.Mpp2FileFilter;
import operation.loop.LoopControl;
import operation.openfile.OpenController;
import operation.playback.FastForwardControl;
import operation.playback.PlayControl;
import operation.playback.RewindControl;
import operation.playback.StopControl;
import operation.settingsmanager.DefaultSettingsRestorer;
import operation.settingsmanager.SettingsRestorer;
import operation.settingsmanager.SettingsSaver;
import operation.stretching.StretchController;
import operation.tracksmanager.SoloController;
import operation.tracksmanager.TrackEnabler;
import operation.tracksmanager.TrackSwitcher;
import operation.tracksmanager.TrackVolumeController;

import userinterface.Info.InfoFrame;

/**
 * Il frame principale del programma. Le variabili globali controller e
 * fileOpened possono essere raggiunte dai vari componenti del programma tramite
 * i metodi getController e getFileOpened.
 */
public class MainFrame extends JFrame {

    /**
     * Metodo da eseguire se viene lanciato il programma dalla command line.
     * Attende il nome di un file di tipo mpp/mpp2 e lo apre immediatamente
     */
    private void checkCommandLineArguments(final String[] args) {
        // Only the first argument is used; with no arguments nothing is opened and the frame
        // starts with no file. main calls this after construction but before setVisible, so
        // OpenController runs before the window appears.
        if (args.length >= 1) {
            final File file = new File(args[0]);
            log.log(Level.INFO, "args[0]: {0}", args[0]);

            OpenController oc = new OpenController(this, file);
            oc.execute();
        }
    }

    /**
     * Crea un nuovo MainFrame
     */
    public MainFrame() {
        initComponents();
        // Centring must follow initComponents, because pack() there fixes the frame size that
        // setScreenCentered reads through getBounds.
        setScreenCentered();
        // Both panels start disabled. Nothing in this class enables them again, but enableAll is
        // public and static, so other code can pass true.
        enableAll(timeStretchControlPanel1, false);
        enableAll(tracksPanel1, false);

        // The dispatcher is added to the current KeyboardFocusManager, so it sees key events for
        // every focused component in the application before normal dispatch, not only for this
        // frame.
        KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        KeyboardDispatcher myKeyDispatcher = new KeyboardDispatcher();
        manager.addKeyEventDispatcher(myKeyDispatcher);

        try {
            // Passing false to FileHandler truncates the log file at each start. Attaching the
            // handler to the root logger sends records from every logger, including the
            // MusicaParlata2 one, to the file. On IOException or SecurityException the frame still
            // opens, only without the file log.
            Handler handler = new FileHandler(SystemPaths.getApp_data() + "MusicaParlata2.log", false);
            Logger.getLogger("").addHandler(handler);
        } catch (IOException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SecurityException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Cattura tutte le chiamate da tastiera
     */
    public class KeyboardDispatcher implements KeyEventDispatcher {

        /**
         * Track code handed to TrackVolumeController and SoloController. It starts at VK_1, takes
         * the pressed code for the keys 0 to 9, and becomes -1 whenever Caps Lock is pressed.
         */
        private int lastTrackKey = KeyEvent.VK_1;
        /**
         * Copy of the TrackSwitcher switch state, refreshed on each Caps Lock press and passed to
         * TrackEnabler, TrackVolumeController and SoloController.
         */
        private boolean switcher = false;
        /**
         * Set on a press of Shift and cleared on its release, so while it is held it selects the
         * shift variant for the arrow key commands and the 0.1 stretch step. The press is
         * seen only once a file is open, but the release always clears the flag.
         */
        private boolean shift = false;

        /**
         * Releases are checked only to clear shift; each press is logged and then runs at most one
         * command. The method always returns false, so the event still goes on to the focused
         * component as usual.
         */
        @Override
        public boolean dispatchKeyEvent(KeyEvent e) {
            if (e.getID() == KeyEvent.KEY_RELEASED) {
                int key = e.getKeyCode();

                switch (key) {
                    case KeyEvent.VK_SHIFT: shift = false;
                              break;
                }
            }
            
            if (e.getID() == KeyEvent.KEY_PRESSED) {
                int key = e.getKeyCode();
                
                log.log(Level.INFO, "Tasto Premuto: {0}", key);
                // Escape and F1 work even with no file open. Escape in this window ends the JVM at
                // once, without going through the window's close handling; in another window, such
                // as the file chooser, it is left to that window.
                if(key==KeyEvent.VK_ESCAPE && SwingUtilities.getRoot(e.getComponent()) == MainFrame.this){
                    System.exit(0);
                }

                if (key == KeyEvent.VK_F1) {//guida
                    JOptionPane.showMessageDialog(null, "There is no guide at the moment.");
                }

                // Every other key is ignored until setFileOpened(true) has been called.
                if (getFileOpened()) { // se è stato aperto un file accetta comandi altrimenti no

                    switch (key) {
                        // Each command below builds a new controller object for the single press;
                        // nothing is kept between presses except lastTrackKey, switcher and shift.
                        case KeyEvent.VK_ENTER: StopControl sc = new StopControl(timeStretchControlPanel1.getControlPanel());
                                  sc.execute();
                                  break;
                        case KeyEvent.VK_SHIFT: shift = true;
                                  break;
                            
                        // Each press builds a new TrackSwitcher on the tracks panel and stores its
                        // switch state. lastTrackKey becomes -1, which the volume and solo
                        // commands receive until the next key from 0 to 9.
                        case KeyEvent.VK_CAPS_LOCK: TrackSwitcher ts = new TrackSwitcher(tracksPanel1);
                                  lastTrackKey = -1;
                                  switcher = ts.getSwitchState();
                                  break;
                            
                        case KeyEvent.VK_SPACE: new PlayControl(timeStretchControlPanel1.getControlPanel());
                                  break;

                        // RewindControl (Left) and FastForwardControl (Right) follow one pattern: build
                        // the control on the control panel, then call executeShift while shift is
                        // held and execute otherwise.
                        case KeyEvent.VK_LEFT: RewindControl rc = new RewindControl(timeStretchControlPanel1.getControlPanel());
                                  if (shift==true) {
                                      rc.executeShift();}
                                  else {rc.execute();}
                                  break;
                                 
                        // Up and Down build a fresh TrackVolumeController from the current
                        // lastTrackKey and switcher, then call increase or decrease, or
                        // shiftIncrease or shiftDecrease while shift is held.
                        case KeyEvent.VK_UP: TrackVolumeController tvc1 = new TrackVolumeController(tracksPanel1, lastTrackKey, switcher);
                                  if (shift==true) {
                                      tvc1.shiftIncrease();}
                                  else {tvc1.increase();}
                                  break;

                        case KeyEvent.VK_RIGHT: FastForwardControl ffc = new FastForwardControl(timeStretchControlPanel1.getControlPanel());
                                  if (shift==true) {
                                      ffc.executeShift();}
                                  else {ffc.execute();}
                                  break;

                        case KeyEvent.VK_DOWN: TrackVolumeController tvc2 = new TrackVolumeController(tracksPanel1, lastTrackKey, switcher);
                                  if (shift==true) {
                                      tvc2.shiftDecrease();}
                                  else {tvc2.decrease();}
                                  break;

                        // Comma and period give StretchController a signed amount: -0.03 or +0.03
                        // normally and -0.1 or +0.1 with shift. The 0.03 step is the one the
                        // StretchPanel buttons use. Minus passes 0.0.
                        case KeyEvent.VK_COMMA: StretchController stc2;
                                  if (shift==true) {
                                      stc2 = new StretchController(timeStretchControlPanel1.getStretchPanel(), -Controller.SHIFT_STRETCH);}
                                  else {
                                      stc2 = new StretchController(timeStretchControlPanel1.getStretchPanel(), -Controller.DEFAULT_STRETCH);}
                                  stc2.execute();
                                  break;

                        case KeyEvent.VK_MINUS: StretchController stc1 = new StretchController(timeStretchControlPanel1.getStretchPanel(), 0.0);
                                  stc1.execute();
                                  break;

                        case KeyEvent.VK_PERIOD: StretchController stc3;
                                  if (shift==true) {
                                      stc3 = new StretchController(timeStretchControlPanel1.getStretchPanel(), Controller.SHIFT_STRETCH);}
                                  else {
                                      stc3 = new StretchController(timeStretchControlPanel1.getStretchPanel(), Controller.DEFAULT_STRETCH);}
                                  stc3.execute();
                                  break;

                        // The keys 0 to 9 remember the key for later volume and solo commands and
                        // build a TrackEnabler for it with the current switcher state.
                        case KeyEvent.VK_0:
                        case KeyEvent.VK_1:
                        case KeyEvent.VK_2:
                        case KeyEvent.VK_3:
                        case KeyEvent.VK_4:
                        case KeyEvent.VK_5:
                        case KeyEvent.VK_6:
                        case KeyEvent.VK_7:
                        case KeyEvent.VK_8: 
                        case KeyEvent.VK_9: lastTrackKey = key;
                                  new TrackEnabler(tracksPanel1, key, switcher);
                                  break;
                        case KeyEvent.VK_D: DefaultSettingsRestorer dsr = new DefaultSettingsRestorer(tracksPanel1);
                                  // D runs DefaultSettingsRestorer on the tracks panel. F and R
                                  // run SettingsSaver and SettingsRestorer, both
                                  // given null as their first argument.
                                  dsr.execute();
                                  break;

                        case KeyEvent.VK_F: SettingsSaver ss = new SettingsSaver(null, tracksPanel1);
                                  ss.execute();
                                  break;
                            
                        // H spans the loop over the whole track: start 0, end at getDuration
                        // cast to int.
                        case KeyEvent.VK_H: controller.setLoopStart(0);
                                   controller.setLoopEnd((int) controller.getDuration());
                                   break;
                            
                        case KeyEvent.VK_I: controller.setLoopEnd(controller.getLoopEnd()-1000);
                                  break;
                                
                        // J and K set the loop start or end to the current getTime value
                        // cast to int.
                        case KeyEvent.VK_J: controller.setLoopStart((int) controller.getTime());
                                  break;
                                
                        case KeyEvent.VK_K: controller.setLoopEnd((int) controller.getTime());
                                  break;
                        
                        // L hands the timeline info panel to LoopControl.clickLoop.
                        case KeyEvent.VK_L: LoopControl.clickLoop(timeStretchControlPanel1.getTimeLineInfoPanel1());
                                  break;
                            
                        case KeyEvent.VK_O: controller.setLoopEnd(controller.getLoopEnd()+1000);
                                  break;

                        case KeyEvent.VK_R: SettingsRestorer sr = new SettingsRestorer(null, tracksPanel1);
                                  sr.execute();
                                  break;

                        // S builds a SoloController from lastTrackKey, so it acts on the last key
                        // from 0 to 9 that was pressed, or gets -1 after a Caps Lock press.
                        case KeyEvent.VK_S: SoloController soloc = new SoloController(lastTrackKey, tracksPanel1, switcher);
                                  soloc.execute();
                                  break;
                            
                        case KeyEvent.VK_U: controller.setLoopStart(controller.getLoopStart()+1000);
                                  break;
                            
                        case KeyEvent.VK_Y: log.info("premuto Y");
                                  controller.setLoopStart(controller.getLoopStart()-1000);
                                  log.log(Level.INFO, "loopStart: {0}", controller.getLoopStart());
                                  break;
                            
                        default:
                            break;
                    }
                }
            }
            return false;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
     * content of this method is always regenerated by the Form Editor.
     */
    private void initComponents() {

        infoPanel1 = new InfoPanel();
        tracksPanel1 = new TracksPanel();
        timeStretchControlPanel1 = new TimeStretchControlPanel();
        topImagePanel1 = new TopImagePanel();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        ApriMenuItem = new JMenuItem();
        esciMenuItem = new JMenuItem();
        infoMenu = new JMenu();
        jMenuItem1 = new JMenuItem();

        // Closing the window exits the JVM. The frame cannot be resized, so the fixed sizes in the
        // layout below hold.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("MP-Player2");
        setLocationByPlatform(true);
        setResizable(false);

        jMenu1.setText("File");

        // Plain A with no modifier opens the chooser. The dispatcher has no case for A and
        // returns false, so this accelerator still fires.
        ApriMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, 0));
        ApriMenuItem.setText("Apri ...");
        ApriMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ApriMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(ApriMenuItem);

        esciMenuItem.setText("Esci");
        esciMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                esciMenuItemActionPerformed(evt);
            }
        });
        jMenu1.add(esciMenuItem);

        jMenuBar1.add(jMenu1);

        infoMenu.setText("?");

        jMenuItem1.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));
        jMenuItem1.setText("Informazioni...");
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        infoMenu.add(jMenuItem1);

        jMenuBar1.add(infoMenu);

        setJMenuBar(jMenuBar1);

        // The panels stack top to bottom: image, tracks, stretch/control, then info at a fixed
        // height of 122. The tracks and info panels default to 713 wide and the image to 685.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(tracksPanel1, GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
                .addComponent(infoPanel1, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(timeStretchControlPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(38, Short.MAX_VALUE))
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(18, Short.MAX_VALUE)
                    .addComponent(topImagePanel1, GroupLayout.PREFERRED_SIZE, 685, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(topImagePanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(tracksPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(timeStretchControlPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(infoPanel1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );

        // pack() sizes the frame from this layout; setScreenCentered then relies on that size.
        pack();
    }

    
    /**
     * Shows a chooser that offers only Mpp2FileFilter, with the accept-all filter removed, and
     * hands the approved selection to OpenController. Cancelling or closing the dialog shows a
     * message and logs the cancel.
     */
    private void ApriMenuItemActionPerformed(ActionEvent evt) {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(new Mpp2FileFilter());

        int returnVal = fc.showOpenDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {

            File file = fc.getSelectedFile();

            if (file == null) {
                JOptionPane.showMessageDialog(this.rootPane, "You MUST choose a .mpp or .mpp2 file.");
            }

            OpenController oc = new OpenController(this, file);
            oc.execute();

        } else {
            JOptionPane.showMessageDialog(this.rootPane, "file not found!");
            log.info("Open command cancelled by user.\n");
        }
    }

    /**
     * Exits the JVM directly, as Escape does.
     */
    private void esciMenuItemActionPerformed(ActionEvent evt) {

        System.exit(0);
    }

    /**
     * Each call creates and shows a new InfoFrame, so repeated use opens several windows.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {

        InfoFrame infoFrame = new InfoFrame();

        infoFrame.setVisible(true);
    }

    /**
     * @param args
     *            the command line arguments
     */
    public static void main(final String[] args) {//il jFrame si crea solo in un thread di dispatch, quindi ... 
        // Nimbus is chosen when installed; otherwise the default look and feel stays. Any failure
        // is logged and start-up goes on. This runs before the frame is built, so the components
        // pick up the look and feel.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }


        // The frame is built on the event dispatch thread. The command-line file is opened before
        // setVisible, and the start sound plays last, on its own thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            @Override
            public void run() {
                MainFrame mf = new MainFrame();
                mf.checkCommandLineArguments(args);
                mf.setVisible(true);
                MainFrame.playSound("programstart.wav");
            }
        });
    }
    
    /**
     * Static access to the shared Controller; it is null until setController is called.
     */
    public static Controller getController() {
        return controller;
    }
    
    /**
     * Although this is an instance method, it writes the static field, so every caller of
     * getController sees the value.
     */
    public void setController(Controller c) {
        controller = c;
    }
    
     /**
      * Walks the container tree recursively and changes only leaves, meaning containers with no
      * children. Each leaf is enabled or disabled, and for either flag SPACE is bound in its input
      * map to an action key whose action-map entry is null. Every child must be a Container and
      * every leaf a JComponent, or the cast fails.
      */
     public static void enableAll(Container c, boolean isEnabled) {
        Component[] com = c.getComponents();
        if (com.length == 0) {
          c.setEnabled(isEnabled);
          ((JComponent)c).getInputMap().put(KeyStroke.getKeyStroke("SPACE"), "doSomething");
          ((JComponent)c).getActionMap().put("doSomething", null);
        } else {
          for (int i=0; i<com.length; i++) {
            enableAll((Container) com[i], isEnabled);}}
    }
    
    /**
     * Needs a constructed MainFrame, because the panel field is static and is set in
     * initComponents.
     */
    public static TimelinePanel getTimelinePanel() {
        return timeStretchControlPanel1.getTimelinePanel1();
    }
    
    /**
     * Centres the frame by halving the free space on each axis. For example, on a 1920x1080 screen
     * a 720x600 frame lands at (600, 240).
     */
    private void setScreenCentered() {
        Dimension dimension = getToolkit().getScreenSize();
        Rectangle abounds = getBounds();
        setLocation(
                (dimension.width - abounds.width) / 2,
                (dimension.height - abounds.height) / 2);
    }
    
    /**
     * Writes the static flag that gates the keyboard commands in KeyboardDispatcher.
     */
    public void setFileOpened(boolean fo) {
        fileOpened = fo;
    }
    
    public static boolean getFileOpened() {
        return fileOpened;
    }
    
    public TracksPanel getTracksPanel() {
       return tracksPanel1; 
    }
    
    public TimeStretchControlPanel getTimeStretchControlPanel() {
        return timeStretchControlPanel1;
    }
    
    public InfoPanel getInfoPanel() {
        return infoPanel1;
    }
    
    /**
     * Returns the static SystemPaths built with null when the class loads. The paths used in this
     * class come from static SystemPaths methods instead.
     */
    public static SystemPaths getSystemPaths() {
        return sp;
    }
    
    /**
     * Riproduce in un thread separato un file audio della cartella sounds del programma
     * @param url il nome del file audio
     */
    public static synchronized void playSound(final String url) { 
      // Each call starts a new thread, so sounds can overlap and the caller never waits.
      // synchronized covers only the start of the thread, not playback.
      new Thread(new Runnable() {
        
        @Override
        public void run() {
          try {
            // The file is looked up as the program path, then sounds/, then the given name, for
            // example programstart.wav from main.
            Clip clip = AudioSystem.getClip();
            AudioInputStream inputStream = AudioSystem.getAudioInputStream(
              new File(SystemPaths.getProgram_path() + "sounds/" + url));
            clip.open(inputStream);
            inputStream.close();
            // the clip lets its audio line go once it has played
            clip.addLineListener(new LineListener() {
              @Override
              public void update(LineEvent event) {
                if (event.getType() == LineEvent.Type.STOP) {
                  event.getLine().close();
                }
              }
            });
            clip.start(); 
          } catch (Exception e) {
            // Any failure, such as a missing file or no audio line, prints only its message to
            // standard error.
            System.err.println(e.getMessage());
          }
        }
      }).start();
    }

    // Variables declaration - do not modify
    private JMenuItem ApriMenuItem;
    private JMenuItem esciMenuItem;
    private JMenu infoMenu;
    /**
     * The three panels are static so that the static getters and the dispatcher can reach them;
     * building a second MainFrame replaces them.
     */
    private static InfoPanel infoPanel1;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private static TimeStretchControlPanel timeStretchControlPanel1;
    private TopImagePanel topImagePanel1;
    private static TracksPanel tracksPanel1;
    // End of variables declaration


    private static final Logger log = Logger.getLogger("MusicaParlata2");
    /**
     * Shared Controller, set through setController and used directly by the loop keys.
     */
    private static Controller controller = null;
    /**
     * Stays false until setFileOpened(true) is called, blocking every dispatcher command except
     * Escape and F1.
     */
    private static boolean fileOpened = false;
    private static SystemPaths sp = new SystemPaths(null);
}
