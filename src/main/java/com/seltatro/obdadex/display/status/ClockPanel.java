package com.seltatro.obdadex.display.status;

import com.seltatro.obdadex.display.ActionListener;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.ui.text.QuickTimeFormat;

import java.util.Date;
import java.util.Timer;

import javafx.event.ActionEvent;
import javafx.scene.layout.HBox;

/**
 * Status-bar clock that builds an elapsed-time string each time an action event arrives; the timer
 * itself is never created here.
 */
public class ClockPanel extends HBox implements ActionListener
{
    private Timer timer;
    private long startTime;
    private int iconIdx;
    private boolean isRunning = false;
    private String elapsedStr = "";
    private IObserver elapsedTimeObserver = null;

    public static final int DELAY_DEFAULT = 80;

    // ================================================
    // Property Accessor(s)
    // ================================================


    /**
     * Start the timer.
     */
    public void start() {
       // Sets the reference time that the elapsed string is measured from; calling start again
       // restarts the count at zero.
       startTime = System.currentTimeMillis();
       iconIdx = 0;
       isRunning = true;
    } // method


    /**
     * Stop the timer and redraw.
     */
    public void stop() {
       // Clears the running flag but leaves the last elapsed string in place for getElapsedStr.
       isRunning = false;
       redraw();
    } // method


    /**
     * Get the elapsed time.
     ** @return String
     */
    public String getElapsedStr() {
       return elapsedStr;
    } // method


    /**
     * Set the observer for when elapsed time changes.
     ** @param elapsedTimeObserver Object to receive notification.
     */
    public void setElapsedTimeObserver(IObserver elapsedTimeObserver) {
       this.elapsedTimeObserver = elapsedTimeObserver;
    }


    // ================================================
    // API Method(s)
    // ================================================


    public void actionPerformed(ActionEvent e) {
       // State is updated before redraw so the drawing uses the new elapsed string and icon index.
       updateState();
       redraw();
    } // method



    // ================================================
    // Non-API Method(s)
    // ================================================


    /**
     * Update the elapsed time string and the icon index.
     */
    private void updateState() {
        updateElapseTimeStr();
        incrementIconIdx();
    }


    /**
     * Increment the icon index.
     */
    private void incrementIconIdx() {
        // Never wraps or resets except in start, so any use as an index must apply its own modulo.
        iconIdx++;
    } // method


    private void updateElapseTimeStr() {
        long currentTime = System.currentTimeMillis();
        // The difference in milliseconds is wrapped in a Date, so the formatter shows a duration
        // as if it were a time of day.
        String timeStr  = QuickTimeFormat.formatterMinutes__.format(new Date(currentTime-startTime));
        elapsedStr = "(" + timeStr + " s)";
        // The observer is optional and receives null as its argument.
        if (elapsedTimeObserver!=null) {
           elapsedTimeObserver.update(null);
        }
    } // method


    private void redraw() {
    } // method

} // class
