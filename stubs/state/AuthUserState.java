// Stands in for Firebase's ComponentContainer (renamed state.AuthUserState): looks up a qualified component.
package state;

import components.Qualified;
import java.util.Set;

public interface AuthUserState {
    Object get(Qualified qualified);

    /** Every component registered under the type. */
    <T> Set<T> getAll(Qualified<T> qualified);
}
