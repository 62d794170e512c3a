/*
 * Holds either a value with optional error detail or a failure. The failure constructor leaves
 * value and error null.
 */
package ads;

public final class Result<T> {
  public final T value;
  public final Failure failure;
  public final ErrorDetail error;
  /**
   * This is the only mutable field, and it starts false.
   */
  public boolean reported = false;

  public Result(T result, ErrorDetail error){
    this.value = result;
    failure = null;
    this.error = error;
  }

  public Result(Failure failure){
    value = null;
    error = null;
    this.failure = failure;
  }
}
