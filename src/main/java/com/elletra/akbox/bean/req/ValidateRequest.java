/*
 * Plain request body of four public fields, none of them annotated with a serialized name.
 */
package com.elletra.akbox.bean.req;

public class ValidateRequest {
    public String code;
    public String boxId_check;
    public String tel;
    public Boolean invited;
}
