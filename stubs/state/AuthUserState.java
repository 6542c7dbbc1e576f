// Stands in for Firebase's ComponentContainer (renamed state.AuthUserState): looks up a qualified component.
package state;

import components.Qualified;
import java.util.Set;

public interface AuthUserState {
    Object get(Qualified qualified);

    /** Every component registered under the type. */
    <T> Set<T> getAll(Qualified<T> qualified);

    /** The component registered under the type with no qualifier. */
    @SuppressWarnings("unchecked")
    default <T> T get(Class<T> type) {
        return (T) get(Qualified.of(type));
    }
}
