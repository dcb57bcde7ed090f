package farbe;

/**
 * The identifier passed to YesNoForm comes back unchanged with the answer.
 */
interface YesNoListener {
    // Das Interface dient dazu das aufrufende Objekt darüber zu informieren, ob Yes oder No gedrückt wurde...
    
    public void yesNoListener(String identifier, boolean yes);
}
