/*
 * Builds a Swing panel with twenty track controls, each a toggle button paired with a DKnob. They
 * show ten at a time, in a row with a page switch and Save, Resume and Default buttons beside it.
 * The constructor creates the components and collects them into the index-aligned buttons and
 * knobs arrays, then shows only the first ten. Each user event is passed, together with this
 * panel, to a freshly built operation object whose execute method does the work, so the panel
 * keeps no per-event state. setUpButtons loads a SongInfo into the controls, and the getters
 * expose the controls and their selection to other code.
 */
package userinterface;

import dreamfabric.DKnob;

import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import model.SongInfo;
import model.SystemPaths;

import operation.settingsmanager.DefaultSettingsRestorer;
import operation.settingsmanager.SettingsRestorer;
import operation.settingsmanager.SettingsSaver;
import operation.tracksmanager.TrackEnabler;
import operation.tracksmanager.TrackSwitcher;
import operation.tracksmanager.TrackVolumeController;

/**
 * Pannello che rappresenta la collezione delle tracce
 */
public class TracksPanel extends JPanel {

    /**
     * Holds the twenty track toggles in track order, filled once in the constructor. Its selection
     * states are what getActiveTracks reports.
     */
    private JToggleButton[] buttons;
    /**
     * Holds the twenty knobs in track order, with knobs[i] sitting under buttons[i] for the same
     * track.
     */
    private DKnob[] knobs;
    /**
     * Logger.getLogger returns the same Logger instance for the same name, so anything else asking
     * for this name shares its handlers and level.
     */
    private static final Logger log = Logger.getLogger("MusicaParlata2");
    /**
     * Joins the app data path and the file name with no separator between them, so getApp_data
     * must already end with a path separator for the file to land inside that folder. Being
     * static, it is computed once, when the class is initialised.
     */
    public static final String DB_PATH = SystemPaths.getApp_data()+"mpp-settings.xml";

    /**
     * Crea un nuovo TracksPanel.
     */
    public TracksPanel() {
        // Must run before the array assignments below, because the toggleButtonN and dKnobN fields
        // are null until initComponents creates them, and nulls would be stored instead.
        initComponents();
        // Index i holds the control labelled T(i+1). setUpButtons and getActiveTracks match
        // SongInfo arrays to tracks by this position, so reordering these assignments would pair a
        // track with the wrong button. The length is SongInfo.MAX_TRACKS, as in those loops.
        buttons = new JToggleButton[SongInfo.MAX_TRACKS];
        buttons[0] = toggleButton1;
        buttons[1] = toggleButton2;
        buttons[2] = toggleButton3;
        buttons[3] = toggleButton4;
        buttons[4] = toggleButton5;
        buttons[5] = toggleButton6;
        buttons[6] = toggleButton7;
        buttons[7] = toggleButton8;
        buttons[8] = toggleButton9;
        buttons[9] = toggleButton10;
        buttons[10] = toggleButton11;
        buttons[11] = toggleButton12;
        buttons[12] = toggleButton13;
        buttons[13] = toggleButton14;
        buttons[14] = toggleButton15;
        buttons[15] = toggleButton16;
        buttons[16] = toggleButton17;
        buttons[17] = toggleButton18;
        buttons[18] = toggleButton19;
        buttons[19] = toggleButton20;
        // The fixed assignments reach index 19, so SongInfo.MAX_TRACKS must be at least 20 or one
        // of them throws ArrayIndexOutOfBoundsException.
        knobs = new DKnob[SongInfo.MAX_TRACKS];
        knobs[0] = dKnob1;
        knobs[1] = dKnob2;
        knobs[2] = dKnob3;
        knobs[3] = dKnob4;
        knobs[4] = dKnob5;
        knobs[5] = dKnob6;
        knobs[6] = dKnob7;
        knobs[7] = dKnob8;
        knobs[8] = dKnob9;
        knobs[9] = dKnob10;
        knobs[10] = dKnob11;
        knobs[11] = dKnob12;
        knobs[12] = dKnob13;
        knobs[13] = dKnob14;
        knobs[14] = dKnob15;
        knobs[15] = dKnob16;
        knobs[16] = dKnob17;
        knobs[17] = dKnob18;
        knobs[18] = dKnob19;
        knobs[19] = dKnob20;
        // The first page, T1 to T10, starts visible. The bound 10 is a literal rather than derived
        // from MAX_TRACKS.
        for(int i = 0; i<10; i++) {
            buttons[i].setVisible(true);
            knobs[i].setVisible(true);
        }
        // Hides the second page. Each T(n+10) and its knob have exactly the same bounds as T(n),
        // so without this the two pages would be stacked on top of each other. Any MAX_TRACKS
        // above 20 would leave null slots here and make setVisible throw NullPointerException, so
        // together with the assignments above this needs exactly 20.
        for(int i = 10; i<SongInfo.MAX_TRACKS; i++) {
            buttons[i].setVisible(false);
            knobs[i].setVisible(false);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Only one control of each overlapping pair is visible at a time, so the order of creation
        // and of the add calls below does not decide which one the user sees.
        toggleButton1 = new javax.swing.JToggleButton();
        dKnob1 = new dreamfabric.DKnob();
        dKnob11 = new dreamfabric.DKnob();
        switchTracksButton = new javax.swing.JToggleButton();
        toggleButton11 = new javax.swing.JToggleButton();
        toggleButton2 = new javax.swing.JToggleButton();
        toggleButton12 = new javax.swing.JToggleButton();
        dKnob2 = new dreamfabric.DKnob();
        dKnob12 = new dreamfabric.DKnob();
        toggleButton3 = new javax.swing.JToggleButton();
        toggleButton13 = new javax.swing.JToggleButton();
        dKnob3 = new dreamfabric.DKnob();
        dKnob13 = new dreamfabric.DKnob();
        toggleButton4 = new javax.swing.JToggleButton();
        toggleButton14 = new javax.swing.JToggleButton();
        dKnob4 = new dreamfabric.DKnob();
        dKnob14 = new dreamfabric.DKnob();
        dKnob5 = new dreamfabric.DKnob();
        dKnob15 = new dreamfabric.DKnob();
        toggleButton5 = new javax.swing.JToggleButton();
        toggleButton15 = new javax.swing.JToggleButton();
        toggleButton6 = new javax.swing.JToggleButton();
        toggleButton16 = new javax.swing.JToggleButton();
        dKnob6 = new dreamfabric.DKnob();
        dKnob16 = new dreamfabric.DKnob();
        toggleButton7 = new javax.swing.JToggleButton();
        toggleButton17 = new javax.swing.JToggleButton();
        dKnob7 = new dreamfabric.DKnob();
        dKnob17 = new dreamfabric.DKnob();
        toggleButton8 = new javax.swing.JToggleButton();
        toggleButton18 = new javax.swing.JToggleButton();
        dKnob8 = new dreamfabric.DKnob();
        dKnob18 = new dreamfabric.DKnob();
        toggleButton9 = new javax.swing.JToggleButton();
        toggleButton19 = new javax.swing.JToggleButton();
        dKnob9 = new dreamfabric.DKnob();
        dKnob19 = new dreamfabric.DKnob();
        toggleButton10 = new javax.swing.JToggleButton();
        toggleButton20 = new javax.swing.JToggleButton();
        dKnob10 = new dreamfabric.DKnob();
        dKnob20 = new dreamfabric.DKnob();
        saveButton = new javax.swing.JButton();
        restoreButton = new javax.swing.JButton();
        defaultButton = new javax.swing.JButton();

        // The titled border takes space inside the panel, which is why the first row starts at y
        // 37 rather than near 0.
        setBorder(javax.swing.BorderFactory.createTitledBorder("Tracks"));
        setPreferredSize(new java.awt.Dimension(600, 147));
        // Uses absolute positioning. Every child needs its own setBounds call, and nothing moves
        // or resizes when the panel is resized.
        setLayout(null);

        toggleButton1.setText("T1");
        // An ItemListener fires on both selection and deselection, including programmatic
        // setSelected and doClick calls. That means setUpButtons also triggers this handler, not
        // only the user.
        toggleButton1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                // All twenty track toggles share this single handler, so the only thing telling
                // them apart is the event's source.
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton1);
        toggleButton1.setBounds(20, 37, 60, 23);

        // Starts at 0.5, the same value setUpButtons gives a track whose volume is 1.0 (1.0 times
        // 0.5).
        dKnob1.setValue(0.5F);
        // Every knob uses the same shared handler, so the ChangeEvent source is what identifies
        // the knob that moved.
        dKnob1.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        // This GroupLayout holds no children and only gives the knob a 51 by 48 preferred size.
        // Its real size comes from the setBounds call after add, which uses the same 51 by 48.
        javax.swing.GroupLayout dKnob1Layout = new javax.swing.GroupLayout(dKnob1);
        dKnob1.setLayout(dKnob1Layout);
        dKnob1Layout.setHorizontalGroup(
            dKnob1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob1Layout.setVerticalGroup(
            dKnob1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob1);
        // Knob columns start at x 30, 80, 140, 200, 250, 310, 370, 430, 480 and 540. That spacing
        // is uneven, unlike the regular 57 px step of the buttons above them.
        dKnob1.setBounds(30, 70, 51, 48);

        dKnob11.setValue(0.5F);
        dKnob11.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob11Layout = new javax.swing.GroupLayout(dKnob11);
        dKnob11.setLayout(dKnob11Layout);
        dKnob11Layout.setHorizontalGroup(
            dKnob11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob11Layout.setVerticalGroup(
            dKnob11Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob11);
        // Shares dKnob1's bounds exactly, so only the visibility set in the constructor decides
        // which of the two is shown.
        dKnob11.setBounds(30, 70, 51, 48);

        // Being a toggle, this control reports both pressing and releasing. One listener therefore
        // covers moving to page 11-20 and moving back, and the ItemEvent passed on carries whether
        // it became SELECTED or DESELECTED.
        switchTracksButton.setText("11-20");
        switchTracksButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                switchTracksButtonItemStateChanged(evt);
            }
        });
        add(switchTracksButton);
        // Sits at x 600, just right of the last track column, which ends at 593 (533 plus 60).
        // Save, Resume and Default are stacked below it at the same x.
        switchTracksButton.setBounds(600, 25, 80, 23);

        toggleButton11.setText("T11");
        toggleButton11.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton11);
        // Uses the same bounds as toggleButton1. The pairing T(n) with T(n+10) holds for every
        // column in this method.
        toggleButton11.setBounds(20, 37, 60, 23);

        toggleButton2.setText("T2");
        toggleButton2.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton2);
        // Button columns advance by 57 px from x 20, so T10 is at 20 + 9 × 57 = 533. Each button
        // is 60 wide, so neighbours overlap by 3 px.
        toggleButton2.setBounds(77, 37, 60, 23);

        toggleButton12.setText("T12");
        toggleButton12.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton12);
        toggleButton12.setBounds(77, 37, 60, 23);

        dKnob2.setValue(0.5F);
        dKnob2.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob2Layout = new javax.swing.GroupLayout(dKnob2);
        dKnob2.setLayout(dKnob2Layout);
        dKnob2Layout.setHorizontalGroup(
            dKnob2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob2Layout.setVerticalGroup(
            dKnob2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob2);
        dKnob2.setBounds(80, 70, 51, 48);

        dKnob12.setValue(0.5F);
        dKnob12.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob12Layout = new javax.swing.GroupLayout(dKnob12);
        dKnob12.setLayout(dKnob12Layout);
        dKnob12Layout.setHorizontalGroup(
            dKnob12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob12Layout.setVerticalGroup(
            dKnob12Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob12);
        // Same position as dKnob2, the pair for column two.
        dKnob12.setBounds(80, 70, 51, 48);

        toggleButton3.setText("T3");
        toggleButton3.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton3);
        // Third column at 20 + 2 × 57 = 134, shared with T13.
        toggleButton3.setBounds(134, 37, 60, 23);

        toggleButton13.setText("T13");
        toggleButton13.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton13);
        toggleButton13.setBounds(134, 37, 60, 23);

        dKnob3.setValue(0.5F);
        dKnob3.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob3Layout = new javax.swing.GroupLayout(dKnob3);
        dKnob3.setLayout(dKnob3Layout);
        dKnob3Layout.setHorizontalGroup(
            dKnob3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob3Layout.setVerticalGroup(
            dKnob3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob3);
        // The knob for T3 is at x 140, 6 px right of its button rather than aligned with it.
        dKnob3.setBounds(140, 70, 51, 48);

        dKnob13.setValue(0.5F);
        dKnob13.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob13Layout = new javax.swing.GroupLayout(dKnob13);
        dKnob13.setLayout(dKnob13Layout);
        dKnob13Layout.setHorizontalGroup(
            dKnob13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob13Layout.setVerticalGroup(
            dKnob13Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob13);
        dKnob13.setBounds(140, 70, 51, 48);

        toggleButton4.setText("T4");
        toggleButton4.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton4);
        // Fourth column, 191, shared with T14. The knob below is at 200.
        toggleButton4.setBounds(191, 37, 60, 23);

        toggleButton14.setText("T14");
        toggleButton14.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton14);
        toggleButton14.setBounds(191, 37, 60, 23);

        dKnob4.setValue(0.5F);
        dKnob4.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob4Layout = new javax.swing.GroupLayout(dKnob4);
        dKnob4.setLayout(dKnob4Layout);
        dKnob4Layout.setHorizontalGroup(
            dKnob4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob4Layout.setVerticalGroup(
            dKnob4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob4);
        dKnob4.setBounds(200, 70, 51, 48);

        dKnob14.setValue(0.5F);
        dKnob14.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob14Layout = new javax.swing.GroupLayout(dKnob14);
        dKnob14.setLayout(dKnob14Layout);
        dKnob14Layout.setHorizontalGroup(
            dKnob14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob14Layout.setVerticalGroup(
            dKnob14Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob14);
        dKnob14.setBounds(200, 70, 51, 48);

        dKnob5.setValue(0.5F);
        dKnob5.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob5Layout = new javax.swing.GroupLayout(dKnob5);
        dKnob5.setLayout(dKnob5Layout);
        dKnob5Layout.setHorizontalGroup(
            dKnob5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob5Layout.setVerticalGroup(
            dKnob5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob5);
        // dKnob5 is created and placed before toggleButton5. Under absolute layout this order has
        // no effect on where either appears.
        dKnob5.setBounds(250, 70, 51, 48);

        dKnob15.setValue(0.5F);
        dKnob15.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob15Layout = new javax.swing.GroupLayout(dKnob15);
        dKnob15.setLayout(dKnob15Layout);
        dKnob15Layout.setHorizontalGroup(
            dKnob15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob15Layout.setVerticalGroup(
            dKnob15Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob15);
        dKnob15.setBounds(250, 70, 51, 48);

        toggleButton5.setText("T5");
        toggleButton5.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton5);
        // Fifth column, 248 = 20 + 4 × 57.
        toggleButton5.setBounds(248, 37, 60, 23);

        toggleButton15.setText("T15");
        toggleButton15.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton15);
        toggleButton15.setBounds(248, 37, 60, 23);

        toggleButton6.setText("T6");
        toggleButton6.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton6);
        // Sixth column, 305, shared with T16.
        toggleButton6.setBounds(305, 37, 60, 23);

        toggleButton16.setText("T16");
        toggleButton16.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton16);
        toggleButton16.setBounds(305, 37, 60, 23);

        dKnob6.setValue(0.5F);
        dKnob6.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob6Layout = new javax.swing.GroupLayout(dKnob6);
        dKnob6.setLayout(dKnob6Layout);
        dKnob6Layout.setHorizontalGroup(
            dKnob6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob6Layout.setVerticalGroup(
            dKnob6Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob6);
        dKnob6.setBounds(310, 70, 51, 48);

        dKnob16.setValue(0.5F);
        dKnob16.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob16Layout = new javax.swing.GroupLayout(dKnob16);
        dKnob16.setLayout(dKnob16Layout);
        dKnob16Layout.setHorizontalGroup(
            dKnob16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob16Layout.setVerticalGroup(
            dKnob16Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob16);
        dKnob16.setBounds(310, 70, 51, 48);

        toggleButton7.setText("T7");
        toggleButton7.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton7);
        // Seventh column, 362, shared with T17.
        toggleButton7.setBounds(362, 37, 60, 23);

        toggleButton17.setText("T17");
        toggleButton17.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton17);
        toggleButton17.setBounds(362, 37, 60, 23);

        dKnob7.setValue(0.5F);
        dKnob7.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob7Layout = new javax.swing.GroupLayout(dKnob7);
        dKnob7.setLayout(dKnob7Layout);
        dKnob7Layout.setHorizontalGroup(
            dKnob7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob7Layout.setVerticalGroup(
            dKnob7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob7);
        dKnob7.setBounds(370, 70, 51, 48);

        dKnob17.setValue(0.5F);
        dKnob17.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob17Layout = new javax.swing.GroupLayout(dKnob17);
        dKnob17.setLayout(dKnob17Layout);
        dKnob17Layout.setHorizontalGroup(
            dKnob17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob17Layout.setVerticalGroup(
            dKnob17Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob17);
        dKnob17.setBounds(370, 70, 51, 48);

        toggleButton8.setText("T8");
        toggleButton8.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton8);
        // Eighth column, 419, shared with T18.
        toggleButton8.setBounds(419, 37, 60, 23);

        toggleButton18.setText("T18");
        toggleButton18.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton18);
        toggleButton18.setBounds(419, 37, 60, 23);

        dKnob8.setValue(0.5F);
        dKnob8.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob8Layout = new javax.swing.GroupLayout(dKnob8);
        dKnob8.setLayout(dKnob8Layout);
        dKnob8Layout.setHorizontalGroup(
            dKnob8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob8Layout.setVerticalGroup(
            dKnob8Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob8);
        dKnob8.setBounds(430, 70, 51, 48);

        dKnob18.setValue(0.5F);
        dKnob18.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob18Layout = new javax.swing.GroupLayout(dKnob18);
        dKnob18.setLayout(dKnob18Layout);
        dKnob18Layout.setHorizontalGroup(
            dKnob18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob18Layout.setVerticalGroup(
            dKnob18Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob18);
        dKnob18.setBounds(430, 70, 51, 48);

        toggleButton9.setText("T9");
        toggleButton9.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton9);
        // Ninth column, 476, shared with T19.
        toggleButton9.setBounds(476, 37, 60, 23);

        toggleButton19.setText("T19");
        toggleButton19.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton19);
        toggleButton19.setBounds(476, 37, 60, 23);

        dKnob9.setValue(0.5F);
        dKnob9.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob9Layout = new javax.swing.GroupLayout(dKnob9);
        dKnob9.setLayout(dKnob9Layout);
        dKnob9Layout.setHorizontalGroup(
            dKnob9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob9Layout.setVerticalGroup(
            dKnob9Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob9);
        dKnob9.setBounds(480, 70, 51, 48);

        dKnob19.setValue(0.5F);
        dKnob19.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob19Layout = new javax.swing.GroupLayout(dKnob19);
        dKnob19.setLayout(dKnob19Layout);
        dKnob19Layout.setHorizontalGroup(
            dKnob19Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob19Layout.setVerticalGroup(
            dKnob19Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob19);
        dKnob19.setBounds(480, 70, 51, 48);

        toggleButton10.setText("T10");
        // With absolute positioning these minimum and maximum sizes are not consulted. The
        // setBounds call below fixes T10 at 60 by 23 like the others.
        toggleButton10.setMaximumSize(new java.awt.Dimension(43, 27));
        toggleButton10.setMinimumSize(new java.awt.Dimension(43, 27));
        toggleButton10.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton10);
        toggleButton10.setBounds(533, 37, 60, 23);

        toggleButton20.setText("T20");
        toggleButton20.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                toggleButtonGeneralItemStateChanged(evt);
            }
        });
        add(toggleButton20);
        // Last column, 533, shared with T10. Its right edge at 593 is just left of the switch
        // button.
        toggleButton20.setBounds(533, 37, 60, 23);

        dKnob10.setValue(0.5F);
        dKnob10.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob10Layout = new javax.swing.GroupLayout(dKnob10);
        dKnob10.setLayout(dKnob10Layout);
        dKnob10Layout.setHorizontalGroup(
            dKnob10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob10Layout.setVerticalGroup(
            dKnob10Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob10);
        dKnob10.setBounds(540, 70, 51, 48);

        dKnob20.setValue(0.5F);
        dKnob20.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                dKnobGeneralStateChanged(evt);
            }
        });

        javax.swing.GroupLayout dKnob20Layout = new javax.swing.GroupLayout(dKnob20);
        dKnob20.setLayout(dKnob20Layout);
        dKnob20Layout.setHorizontalGroup(
            dKnob20Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 51, Short.MAX_VALUE)
        );
        dKnob20Layout.setVerticalGroup(
            dKnob20Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 48, Short.MAX_VALUE)
        );

        add(dKnob20);
        dKnob20.setBounds(540, 70, 51, 48);

        // Save, Resume and Default are plain buttons. They fire ActionEvents on click and carry no
        // selection state of their own.
        saveButton.setText("Save");
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        add(saveButton);
        // Placed 25 px below the switch button. Resume and Default follow at the same 25 px step,
        // at y 75 and 100.
        saveButton.setBounds(600, 50, 80, 23);

        // The button labelled Resume is the one wired to restoreButtonActionPerformed and
        // SettingsRestorer.
        restoreButton.setText("Resume");
        restoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreButtonActionPerformed(evt);
            }
        });
        add(restoreButton);
        restoreButton.setBounds(600, 75, 80, 23);

        defaultButton.setText("Default");
        // Its handler, unlike Save and Resume, passes no event on to the operation it creates.
        defaultButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });
        add(defaultButton);
        defaultButton.setBounds(600, 100, 80, 23);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Cambia lo stato delle tracce contenute. <br> Il codice del cambiamento
     * dello stato di attivo/disattivo dei bottoni si puo' trovare nella classe
     * TrackSwitcher.
     *
     * @param evt : evento chiamato dal tasto di passaggio tra tracce [1-10] e tracce [11-20].
     */
    private void switchTracksButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_switchTracksButtonItemStateChanged
        // A new TrackSwitcher is built for every toggle of the page switch and given both the
        // event and this panel. Nothing is carried over from one switch to the next inside this
        // class.
        TrackSwitcher ts = new TrackSwitcher(evt, this);
        ts.execute();
    }//GEN-LAST:event_switchTracksButtonItemStateChanged

    /**
     * Gestisce gli eventi provenienti dai pulsanti di attivazione delle tracce.
     * <br>
     * Il codice di gestione degli eventi è contenuto nella classe TrackEnabler.
     *
     * @param evt evento che chiama la classe trackEnabler.
     */
    private void toggleButtonGeneralItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_toggleButtonGeneralItemStateChanged
        // Shared by all twenty track toggles, and reached from setUpButtons as well as from user
        // clicks. The event's source is the toggle whose state changed, and the panel is passed
        // alongside it.
        TrackEnabler te = new TrackEnabler(evt, this);
        te.execute();
    }//GEN-LAST:event_toggleButtonGeneralItemStateChanged

    /**
     * Gestisce gli eventi provenienti dai DKnobs per impostare o modificare le
     * configurazioni del volume dei vari canali. <br> Il codice di gestione
     * degli eventi è contenuto nella classe TrackVolumeController.
     *
     * @param evt evento che chiama la classe trackVolumeController.
     */
    private void dKnobGeneralStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_dKnobGeneralStateChanged
        // Runs for every change event a knob sends, with a fresh TrackVolumeController each time.
        // During a drag that can mean many instances in quick succession.
        TrackVolumeController tvc = new TrackVolumeController(evt, this);
        tvc.execute();
    }//GEN-LAST:event_dKnobGeneralStateChanged

    /**
     * <b><i>Salvataggio delle configurazioni di tracks</i></b><br> Gestisce gli
     * eventi provenienti dal click del bottone "Save". <br> Il codice di
     * gestione degli eventi è contenuto nella classe SettingsSaver.
     *
     * @param evt evento che chiama la classe settingsSaver.
     */
    private void saveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_saveButtonActionPerformed
        // Each Save click builds a new SettingsSaver from the click event and this panel, then
        // runs it straight away on the event thread.
        SettingsSaver ss = new SettingsSaver(evt, this);
        ss.execute();
    }//GEN-LAST:event_saveButtonActionPerformed

    /**
     * <b><i>Recupero delle configurazioni di tracks</i></b><br> Gestisce gli
     * eventi provenienti dal click del bottone "Resume". <br> Il codice di
     * gestione degli eventi è contenuto nella classe SettingsRestorer.
     *
     * @param evt evento che chiama la classe settingsRestorer.
     */
    private void restoreButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_restoreButtonActionPerformed
        // Same pattern as Save, for the Resume button. The panel passes no arguments beyond the
        // event and itself.
        SettingsRestorer sr = new SettingsRestorer(evt, this);
        sr.execute();
    }//GEN-LAST:event_restoreButtonActionPerformed

    /**
     * Gestisce gli eventi provenienti dal click del bottone "Default". <br>Il
     * codice chiamato è contenuto nella classe DefaultSettingsRestorer, che a
     * sua volta, fa parte del package operation.settingsmanager.
     *
     * @param evt evento che chiama la classe DefaultSettingsRestorer.
     */
    private void defaultButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_defaultButtonActionPerformed
        // Only the panel is passed here, since DefaultSettingsRestorer's constructor takes no
        // event.
        DefaultSettingsRestorer dsr = new DefaultSettingsRestorer(this);
        dsr.execute();
    }//GEN-LAST:event_defaultButtonActionPerformed
    /**
     * Set the buttons and DKnobs enabled/disabled, depending on the track
     * existence, then deselects the tracks that are not active.
     *
     * @param info informazioni del brano: tracce, volumi e stato on/off.
     */
    public void setUpButtons(SongInfo info) {
        // All three arrays are read at every index below MAX_TRACKS, so each must have at least
        // that many entries or the loops throw ArrayIndexOutOfBoundsException. A null info throws
        // NullPointerException right here.
        float[] volume = info.getVolume();
        String[] filenames = info.getTracks();
        boolean[] active = info.getActive();

        for (int i = 0; i < SongInfo.MAX_TRACKS; i++) {
            // A null file name marks an empty slot. Only slots holding a track get usable
            // controls.
            if (filenames[i] != null) {
                buttons[i].setEnabled(true);
                knobs[i].setEnabled(true);
                // Stored volumes are halved to get the knob value. For example 1.0 gives 0.5 (the
                // knobs' starting value), 2.0 gives 1.0, and 0.4 gives 0.2.
                knobs[i].setValue(volume[i] * 0.5f);
                // Every present track is first made selected, so the second loop can rely on a
                // known starting state. setSelected fires the item listener only when the state
                // actually changes.
                buttons[i].setSelected(true);
            } else {
                // For an empty slot the button is disabled and its knob zeroed. Its selection is
                // left as it was, so an earlier selected state carries through to getActiveTracks.
                buttons[i].setEnabled(false);
                knobs[i].setEnabled(false);
                knobs[i].setValue(0.0f);
            }
        }
        // Must come after the first loop. doClick flips a toggle, so it only turns a track off
        // when that toggle is known to start selected. The click goes through the item listener
        // exactly as a user's would, so TrackEnabler runs for each track switched off.
        for (int i = 0; i < SongInfo.MAX_TRACKS; i++) {
            if (!active[i]) {
                // On a disabled button doClick has no effect, because the Swing button model
                // ignores presses while disabled. For example, with files a and b in slots 1 and
                // 2, active flags true and false, and slot 3 empty, T1 stays on, T2 is selected
                // then clicked off, and T3 is untouched.
                buttons[i].doClick();
            }
        }
    }

    /**
     * Builds a new array on every call, true where the toggle at that index is selected. Hidden
     * second-page toggles and disabled toggles are read the same way as visible ones.
     */
    public boolean[] getActiveTracks() {
        boolean[] activeButtons = new boolean[SongInfo.MAX_TRACKS];
        for (int i = 0; i < SongInfo.MAX_TRACKS; i++) {
            activeButtons[i] = buttons[i].isSelected();
        }
        return activeButtons;
    }

    /**
     * Returns the field itself, not a copy. Writing into the returned array changes which knob the
     * panel treats as belonging to a track.
     */
    public DKnob[] getKnobs() {
        return knobs;
    }

    /**
     * Also the live field. Index i is the toggle labelled T(i+1), the same position the SongInfo
     * arrays use.
     */
    public JToggleButton[] getButtons() {
        return buttons;
    }

    /**
     * The page switch is kept out of the buttons array, so getActiveTracks never counts it. Code
     * that needs its selection state has to reach it through here.
     */
    public JToggleButton getSwitchButton() {
        return switchTracksButton;
    }
    // Variables declaration//GEN-BEGIN:variables
    private dreamfabric.DKnob dKnob1;
    private dreamfabric.DKnob dKnob10;
    private dreamfabric.DKnob dKnob11;
    private dreamfabric.DKnob dKnob12;
    private dreamfabric.DKnob dKnob13;
    private dreamfabric.DKnob dKnob14;
    private dreamfabric.DKnob dKnob15;
    private dreamfabric.DKnob dKnob16;
    private dreamfabric.DKnob dKnob17;
    private dreamfabric.DKnob dKnob18;
    private dreamfabric.DKnob dKnob19;
    private dreamfabric.DKnob dKnob2;
    private dreamfabric.DKnob dKnob20;
    private dreamfabric.DKnob dKnob3;
    private dreamfabric.DKnob dKnob4;
    private dreamfabric.DKnob dKnob5;
    private dreamfabric.DKnob dKnob6;
    private dreamfabric.DKnob dKnob7;
    private dreamfabric.DKnob dKnob8;
    private dreamfabric.DKnob dKnob9;
    private javax.swing.JButton defaultButton;
    private javax.swing.JButton restoreButton;
    private javax.swing.JButton saveButton;
    /**
     * The page switch toggle, kept separate from the twenty track toggles. Its item events go to
     * TrackSwitcher rather than TrackEnabler.
     */
    private javax.swing.JToggleButton switchTracksButton;
    /**
     * These twenty fields are reached by index only through the buttons array, filled in the
     * constructor in T1 to T20 order.
     */
    private javax.swing.JToggleButton toggleButton1;
    private javax.swing.JToggleButton toggleButton10;
    private javax.swing.JToggleButton toggleButton11;
    private javax.swing.JToggleButton toggleButton12;
    private javax.swing.JToggleButton toggleButton13;
    private javax.swing.JToggleButton toggleButton14;
    private javax.swing.JToggleButton toggleButton15;
    private javax.swing.JToggleButton toggleButton16;
    private javax.swing.JToggleButton toggleButton17;
    private javax.swing.JToggleButton toggleButton18;
    private javax.swing.JToggleButton toggleButton19;
    private javax.swing.JToggleButton toggleButton2;
    private javax.swing.JToggleButton toggleButton20;
    private javax.swing.JToggleButton toggleButton3;
    private javax.swing.JToggleButton toggleButton4;
    private javax.swing.JToggleButton toggleButton5;
    private javax.swing.JToggleButton toggleButton6;
    private javax.swing.JToggleButton toggleButton7;
    private javax.swing.JToggleButton toggleButton8;
    private javax.swing.JToggleButton toggleButton9;
    // End of variables declaration//GEN-END:variables
}
