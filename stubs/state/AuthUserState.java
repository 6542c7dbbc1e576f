// Stands in for Firebase's ComponentContainer (renamed state.AuthUserState): looks up a qualified component.
package state;

import components.Qualified;

public interface AuthUserState {
    Object get(Qualified qualified);
}
