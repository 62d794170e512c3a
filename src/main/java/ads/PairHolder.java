/*
 * An immutable pairing of a FirstElement and a SecondElement, both set once in the constructor.
 */
package ads;

public final class PairHolder {
    public final FirstElement first;
    public final SecondElement second;

    public PairHolder(FirstElement first, SecondElement second){
        this.first = first;
        this.second = second;
    }
}
