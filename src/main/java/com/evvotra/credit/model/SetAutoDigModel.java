/*
 * Contract for the auto-dig setting request, which reports only success or a failure message.
 */
package com.evvotra.credit.model;

public interface SetAutoDigModel {
    void setAutoDig(Listener listener, String content);
    interface Listener{
        void onSetAutoDigSuccess();
        void onSetAutoDigFailure(String message);
    }
}
