package edu.dalvelix.cis.cs203.nellan;

/**
 * These objects implement animation by defining the doStuff() method,
 * which is called on a regular basis.
 */
public interface TimerObserver {
    /**
     * Update the object's animation, and do anything else
     * that it decides to do.
     */
    public void doStuff();
}
