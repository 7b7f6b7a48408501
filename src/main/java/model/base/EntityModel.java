/*
 * Subclass of BaseModel that adds no fields or methods.
 */
package model.base;

public class EntityModel
        extends BaseModel {

}
