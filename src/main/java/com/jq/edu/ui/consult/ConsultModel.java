/*
 * An empty BaseModel, used as ConsultActivity's model type argument.
 */
package com.jq.edu.ui.consult;

import com.jq.edu.base.BaseModel;

public class ConsultModel implements BaseModel {

    public ConsultModel() {
    }
}
