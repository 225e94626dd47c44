package com.bravarix.hcnvod.model.common;

import java.io.Serializable;

/**
 * Base of the models that arrive as an envelope's body. It holds no fields, so Gson storage and
 * parcelling of its subclasses see only their own fields.
 */
public class BodyModel implements Serializable {
}
