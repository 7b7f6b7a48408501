/*
 * Subclass of EntityModel that adds no fields or methods.
 */
package model.base;

public class RecordModel extends EntityModel {


}
