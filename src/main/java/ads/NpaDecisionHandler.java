/*
 * updateDecision checks one flag and the decision time, stores the decision (or -1) with its time
 * in the store, and then calls notifyListeners, which returns early unless storing is enabled.
 */
package ads;

/**
 * Decides whether an incoming npa decision is stored in the {@link common.NpaStore}.
 */
public final class NpaDecisionHandler {
  public final common.NpaStore npaStore;
  public final base.EventLogger logger;
  public final NpaListener npaListener;

  public NpaDecisionHandler(base.EventLogger logger, common.NpaStore npaStore, NpaListener npaListener){
    this.logger = logger;
    this.npaStore = npaStore;
    this.npaListener = npaListener;
  }

  /**
   * Checks run in order: the ignore flag returns with nothing stored, then a stale time is
   * dropped. With a stored time of 1000 and now of 900, 900 - 1000 = -100 < 0, so it is ignored,
   * while an equal time is accepted.
   */
  public final void updateDecision(int decision, long now){
    AdSettings settings = AdSettings.instance;
    if(settings.flags.read(Flags.ignoreNpaDecision).booleanValue()){
      return;
    } else if(now - this.npaStore.getDecisionTime() < 0) {
      logging.AdLog.logDebug("Receiving npa decision in the past, ignoring.");
      return;
    } else if(!settings.flags.read(Flags.storeNpaDecision).booleanValue()){
      // With storing disabled, -1 is written in place of the decision, but the time is still
      // updated.
      this.npaStore.setDecision(-1);
    } else {
      this.npaStore.setDecision(decision);
    }
    npaStore.setDecisionTime(now);
    this.notifyListeners();
  }

  public final void notifyListeners(){
    AdSettings settings = AdSettings.instance;
    if(!settings.flags.read(Flags.storeNpaDecision).booleanValue()){
      return;
    }
    synchronized(npaListener.lock){}
  }
}
