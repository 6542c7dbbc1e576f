// Stands in for Firebase's ComponentFactory (renamed components.ComponentFactory).
package components;

import state.AuthUserState;

public interface ComponentFactory {
    Object create(AuthUserState container);
}
