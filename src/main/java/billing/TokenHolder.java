/*
 * Immutable holder for one string. Only the first constructor argument is kept.
 */
package billing;

public class TokenHolder {
    public final String value;

    public TokenHolder(String value, String discarded) {
        this.value = value;
    }
}
