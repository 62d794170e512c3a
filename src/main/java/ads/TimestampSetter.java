/*
 * Fills the timestamp of the SignalMessage being built. apply writes -1, calls the static
 * reflected method with signalContext.target, and then overwrites the field with the returned
 * long. Before each write it calls ensureMutable if needsCopy is set and then clears the flag.
 */
package ads;

import java.lang.reflect.InvocationTargetException;

/**
 * Stores the value returned by the reflected method, after first resetting it to -1.
 */
public final class TimestampSetter extends EncryptedMethodTask {
  public TimestampSetter(SignalContext config, SignalCollector structure, int flow){
    super(config, "N5x0vlcPXNMYDPz7fBEE7z3UfTXcHs8qIzI+DnKWc6JHB/r1xtmi7b5V/nyrKooj", "su2i7gSqopS31qwzseL/rjjE5O264xBxnz2DWOpcHro=", structure, flow, 12);
  }
  @Override
  public final void apply() throws IllegalAccessException, InvocationTargetException {
    MessageBuilder builder = this.builder;
    if(builder.needsCopy){
      builder.ensureMutable();
      builder.needsCopy = false;
    }
    // If invoke throws, the exception propagates and -1 is left as the stored timestamp.
    SignalMessage.setTimestamp((SignalMessage) builder.message, -1L);
    MessageBuilder current = this.builder;
    // A null receiver makes this a static call, and its boxed Long result is unboxed to long.
    long longValue = (Long) method.invoke(null, signalContext.target);
    // The copy-on-write check is repeated before the second write, on the builder read again after
    // the reflected call.
    if(current.needsCopy){
      current.ensureMutable();
      current.needsCopy = false;
    }
    SignalMessage.setTimestamp((SignalMessage) current.message, longValue);
    return;
  }
}
