/*
 * Empty subclass of BaseModel, so it carries only the inherited Order data.
 */
package com.dranevo.lddriver.model;

public class OrderHistoriesModel extends BaseModel{

}
