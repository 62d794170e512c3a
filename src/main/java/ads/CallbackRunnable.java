/*
 * Wraps one dispatch as a Runnable: run passes the holder's token and its request, cast to
 * Request, together with the listener and completion callback, to the Dispatcher.
 */
package ads;

public final class CallbackRunnable implements Runnable {
  public final RequestHolder holder;
  public final Dispatcher handler;
  public final ResultListener listener;
  public final tasks.Completion callback;

  @Override
  public final void run(){
    handler.dispatch(holder.token, (Request) holder.request, listener, callback);
  }
  public CallbackRunnable(RequestHolder holder, Dispatcher handler, ResultListener listener, tasks.Completion callback){
    this.holder = holder;
    this.handler = handler;
    this.listener = listener;
    this.callback = callback;
    return;
  }
}
