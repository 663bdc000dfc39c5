/*
 * Request body holding a single box id in the field boxId_check.
 */
package com.elletra.akbox.bean.req;

public class GetServerPortRequest {
    public String boxId_check;

    public GetServerPortRequest(String boxId_check) {
        this.boxId_check = boxId_check;
    }
}
