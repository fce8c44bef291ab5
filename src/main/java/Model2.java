/**
 * Holds a triangle mesh and edits it in place: rotations, translation, scaling, mirroring, a
 * height stretch and colour replacement. It can also turn the mesh into a lit AnimatedModel.
 * Constructors build it from packed archive bytes, merge several meshes while removing duplicate
 * vertices, or copy one mesh while sharing or duplicating chosen arrays. Lighting runs in stages:
 * computeBounds and computeNormals cache the bounding box and per-vertex normal sums, mergeShading
 * can add sums across two touching models, and illuminate turns the sums into per-vertex colours
 * or shades. illuminate then hands this mesh's arrays to the result. Every geometry edit ends with
 * invalidate, so cached normals and bounds are rebuilt the next time they are needed.
 */
final class Model2 extends ObjectModel {

    /**
     * Stamp for the current mergeShading call. Each call increments it, so marks left by earlier
     * calls no longer match and the mark arrays never need clearing.
     */
    private static int markCounter = 0;
    /**
     * Shared by all instances. An entry equal to markCounter means that vertex of the first model
     * (vertexMark) or of the second model (vertexMarkOther) matched in the current mergeShading
     * call.
     */
    private static int vertexMark[] = new int[10000];
    private static int vertexMarkOther[] = new int[10000];
    /**
     * Light level 0..127 mapped to a shade value. lookupShade reads it for textured faces.
     */
    private static int shadeTable[] = new int[128];

    /**
     * Set by computeBounds and cleared by invalidate, so the bounds are scanned again only after
     * the geometry changes.
     */
    private boolean boundsValid = false;

    short ambient;
    short contrast;

    private int vertexCount = 0;
    private int faceCount = 0;
    private int textureCount = 0;
    private int[] vertexX;
    private int[] vertexY;
    private int[] vertexZ;
    private int[] faceA;
    private int[] faceB;
    private int[] faceC;
    /**
     * Per-face lighting mode. 0 is smooth (uses shared vertex normals), 1 is flat (uses its own
     * face normal), and 2 is set by mergeShading. Null means every face is mode 0.
     */
    private byte[] faceShadeMode;
    private byte[] faceType;
    private byte[] facePriority;
    /**
     * Per-face texture index, or -1 for an untextured face. Null means no face is textured.
     */
    private byte[] faceTexture;
    private short[] faceColors;
    /**
     * Face type used for every face when faceType is null.
     */
    private byte defaultFaceType = 0;
    private int[] texturePointA;
    private int[] texturePointB;
    private int[] texturePointC;
    /**
     * Per-vertex label, consumed and nulled by buildGroups.
     */
    private int[] vertexLabel;
    private int[] faceLabel;
    private int[][] vertexGroups;
    private int[][] faceGroups;
    /**
     * One accumulator per vertex. originX/Y/Z hold the sum of the unit-256 normals of the mode-0
     * faces that use the vertex, and width holds how many faces were added. Null until
     * computeNormals runs.
     */
    private TileRenderer[] vertexNormals;
    /**
     * Per-vertex accumulators created by mergeShading for vertices that match another model. When
     * an entry is present, illuminate uses it instead of the vertexNormals entry.
     */
    private TileRenderer[] mergedNormals;
    /**
     * Flat normal of each mode-1 face, stored in pendingIndex/pendingFlag/pendingCount as x/y/z.
     */
    private SceneRenderer2[] faceLights;
    /**
     * Bounding box from computeBounds. There is no minY: modelHeight holds the largest -y instead.
     */
    private int minX;
    private int maxX;
    private int maxY;
    private int minZ;
    private int maxZ;

    static {
        // brightness ramp: full for the first entries, then falling off in ever finer steps
        int index = 0;
        int shade = 248;
        while (index < 9) {
            shadeTable[index++] = 255;
        }
        // Entries 9..15 step down by 8: 248, 240, ... 200.
        while (index < 16) {
            shadeTable[index++] = shade;
            shade -= 8;
        }
        // Entries 16..31 step down by 4 from 192 to 132.
        while (index < 32) {
            shadeTable[index++] = shade;
            shade -= 4;
        }
        // Entries 32..63 step down by 2 from 128 to 66.
        while (index < 64) {
            shadeTable[index++] = shade;
            shade -= 2;
        }
        // Entries 64..127 step down by 1 from 64 to 1.
        while (index < 128) {
            shadeTable[index++] = shade--;
        }
    }

    /**
     * Scans every vertex once for the x and z range, the largest y and the largest -y. Cached
     * until invalidate runs.
     */
    private final void computeBounds() {
        if (boundsValid) {
            return;
        }
        // modelHeight and maxY start at 0, so neither can end below 0. With no vertices, minX
        // stays 999999 and maxX stays -999999, an empty range that no point can fall inside.
        modelHeight = 0;
        maxY = 0;
        minX = 999999;
        maxX = -999999;
        maxZ = -99999;
        minZ = 99999;
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            if (x < minX) {
                minX = x;
            }
            if (x > maxX) {
                maxX = x;
            }
            if (z < minZ) {
                minZ = z;
            }
            if (z > maxZ) {
                maxZ = z;
            }
            if (-y > modelHeight) {
                modelHeight = -y;
            }
            if (y > maxY) {
                maxY = y;
            }
        }
        boundsValid = true;
    }

    /**
     * Shares vertex normals where two models touch, so lighting runs smoothly across the seam. The
     * other model's vertices are compared after subtracting offsets: x is shifted by xDiff, y by
     * yDiff and z by zDiff. Each model must have fewer than 10000 vertices, because the mark
     * arrays are that size.
     */
    static final void mergeShading(Model2 model, Model2 otherModel, int xDiff, int yDiff, int zDiff, boolean flag) {
        // Both models need bounds for the early rejection tests and normal sums for the merging,
        // so both are computed first. Each call returns at once if its cache is still valid.
        model.computeBounds();
        model.computeNormals();
        otherModel.computeBounds();
        otherModel.computeNormals();
        markCounter++;
        int count = 0;
        int otherX[] = otherModel.vertexX;
        int otherCount = otherModel.vertexCount;
        // For each vertex of model, finds every vertex of otherModel at the same offset position.
        // Both vertices' merged accumulators then receive each other's original sums. The cost is
        // proportional to the product of the two vertex counts for each vertex inside the box.
        for (int vertexA = 0; vertexA < model.vertexCount; vertexA++) {
            TileRenderer aVert = model.vertexNormals[vertexA];
            // A width of 0 means no smooth face uses this vertex, so there is no normal to share.
            if (aVert.width != 0) {
                int y = model.vertexY[vertexA] - yDiff;
                // Cheap rejection against otherModel's box. Only the upper y bound is tested,
                // since there is no stored minimum y.
                if (y <= otherModel.maxY) {
                    int x = model.vertexX[vertexA] - xDiff;
                    if (x >= otherModel.minX && x <= otherModel.maxX) {
                        int z = model.vertexZ[vertexA] - zDiff;
                        if (z >= otherModel.minZ && z <= otherModel.maxZ) {
                            for (int vertexB = 0; vertexB < otherCount; vertexB++) {
                                TileRenderer bVert = otherModel.vertexNormals[vertexB];
                                // Matching needs exact integer equality of all three coordinates
                                // after the offset, and the other vertex must also carry a smooth
                                // normal.
                                if (x == otherX[vertexB] && z == otherModel.vertexZ[vertexB] && y == otherModel.vertexY[vertexB] && bVert.width != 0) {
                                    if (model.mergedNormals == null) {
                                        model.mergedNormals = new TileRenderer[model.vertexCount];
                                    }
                                    if (otherModel.mergedNormals == null) {
                                        otherModel.mergedNormals = new TileRenderer[otherCount];
                                    }
                                    // The merged accumulator is created from the vertex's own sum
                                    // only the first time, so repeated matches keep adding onto
                                    // the same object.
                                    TileRenderer normalA = model.mergedNormals[vertexA];
                                    if (normalA == null) {
                                        normalA = model.mergedNormals[vertexA] = new TileRenderer(aVert);
                                    }
                                    TileRenderer normalB = otherModel.mergedNormals[vertexB];
                                    if (normalB == null) {
                                        normalB = otherModel.mergedNormals[vertexB] = new TileRenderer(bVert);
                                    }
                                    // Adds bVert and aVert, the unmerged per-vertex sums, and
                                    // never the merged ones. A vertex that matches several
                                    // partners therefore gains each partner's own faces only once.
                                    // Example: sums (0,256,0) width 1 and (256,0,0) width 1 both
                                    // become (256,256,0) width 2.
                                    normalA.originX += bVert.originX;
                                    normalA.originY += bVert.originY;
                                    normalA.originZ += bVert.originZ;
                                    normalA.width += bVert.width;

                                    normalB.originX += aVert.originX;
                                    normalB.originY += aVert.originY;
                                    normalB.originZ += aVert.originZ;
                                    normalB.width += aVert.width;
                                    count++;
                                    // Records which vertices matched in this call. The face pass
                                    // below uses these marks.
                                    vertexMark[vertexA] = markCounter;
                                    vertexMarkOther[vertexB] = markCounter;
                                }
                            }

                        }
                    }
                }
            }
        }
        // Fewer than 3 shared vertices cannot cover a whole triangle, and a false flag asks for
        // normals only. Either case leaves the face modes unchanged.
        if (count < 3 || !flag) {
            return;
        }
        for (int face = 0; face < model.faceCount; face++) {
            // A face with all three corners on the seam gets mode 2. computeNormals then leaves it
            // out of the sums, and illuminate marks it with -2.
            if (vertexMark[model.faceA[face]] == markCounter && vertexMark[model.faceB[face]] == markCounter && vertexMark[model.faceC[face]] == markCounter) {
                if (model.faceShadeMode == null) {
                    model.faceShadeMode = new byte[model.faceCount];
                }
                model.faceShadeMode[face] = 2;
            }
        }
        for (int face = 0; face < otherModel.faceCount; face++) {
            if (vertexMarkOther[otherModel.faceA[face]] == markCounter && vertexMarkOther[otherModel.faceB[face]] == markCounter && vertexMarkOther[otherModel.faceC[face]] == markCounter) {
                if (otherModel.faceShadeMode == null) {
                    otherModel.faceShadeMode = new byte[otherModel.faceCount];
                }
                otherModel.faceShadeMode[face] = 2;
            }
        }
    }

    /**
     * Builds normal sums once, and later calls return at once until invalidate clears them. For
     * each face it takes the cross product of edges A→B and A→C and scales it to length about 256.
     * A smooth face adds the result to all three corner accumulators. A flat face stores it as the
     * face's own normal. Mode-2 faces add nothing anywhere.
     */
    final void computeNormals() {
        if (vertexNormals != null) {
            return;
        }
        vertexNormals = new TileRenderer[vertexCount];
        for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
            vertexNormals[vertexIndex] = new TileRenderer();
        }
        for (int face = 0; face < faceCount; face++) {
            byte faceType;
            int faceA = this.faceA[face];
            int faceB = this.faceB[face];
            int faceC = this.faceC[face];
            int xa = vertexX[faceB] - vertexX[faceA];
            int ya = vertexY[faceB] - vertexY[faceA];
            int za = vertexZ[faceB] - vertexZ[faceA];
            int xb = vertexX[faceC] - vertexX[faceA];
            int yb = vertexY[faceC] - vertexY[faceA];
            int zb = vertexZ[faceC] - vertexZ[faceA];
            int x = ya * zb - yb * za;
            int y = za * xb - zb * xa;
            int z;
            // Halves all three components until each is within ±8192. This keeps x*x+y*y+z*z at
            // most about 3*8192², well inside int range before the square root.
            for (z = xa * yb - xb * ya; x > 8192 || y > 8192 || z > 8192 || x < -8192 || y < -8192 || z < -8192; z >>= 1) {
                x >>= 1;
                y >>= 1;
            }

            // A degenerate face gives magnitude 0, and 1 is used instead to avoid dividing by
            // zero. The normal then stays (0,0,0).
            int magnitude = (int) Math.sqrt(x * x + y * y + z * z);
            if (magnitude <= 0) {
                magnitude = 1;
            }
            // Scales to length 256. Example: edges (1,0,0) and (0,1,0) give (0,0,1), magnitude 1,
            // and z becomes 256.
            x = (x * 256) / magnitude;
            y = (y * 256) / magnitude;
            z = (z * 256) / magnitude;
            if (faceShadeMode == null) {
                faceType = 0;
            } else {
                faceType = faceShadeMode[face];
            }
            // Each smooth face raises width by one per corner. illuminate later divides by width
            // to average the summed normals, so any vertex of a smooth face has width at least 1.
            if (faceType == 0) {
                TileRenderer vertA = vertexNormals[faceA];
                vertA.originX += x;
                vertA.originY += y;
                vertA.originZ += z;
                vertA.width++;
                TileRenderer vertB = vertexNormals[faceB];
                vertB.originX += x;
                vertB.originY += y;
                vertB.originZ += z;
                vertB.width++;
                TileRenderer vertC = vertexNormals[faceC];
                vertC.originX += x;
                vertC.originY += y;
                vertC.originZ += z;
                vertC.width++;
            } else if (faceType == 1) {
                if (faceLights == null) {
                    faceLights = new SceneRenderer2[faceCount];
                }
                SceneRenderer2 normal = faceLights[face] = new SceneRenderer2();
                normal.pendingIndex = x;
                normal.pendingFlag = y;
                normal.pendingCount = z;
            }
        }
    }

    /**
     * Returns the index in this model of a vertex with the same coordinates as otherModel's vertex
     * index, appending it if there is none. The search is linear, so building a merged model is
     * quadratic in vertices. The arrays must already be sized for the appended vertex, which the
     * combining constructor ensures.
     */
    private final int findOrAddVertex(Model2 otherModel, int index) {
        int foundIndex = -1;
        int x = otherModel.vertexX[index];
        int y = otherModel.vertexY[index];
        int z = otherModel.vertexZ[index];
        for (int vertex = 0; vertex < vertexCount; vertex++) {
            if (x != vertexX[vertex] || y != vertexY[vertex] || z != vertexZ[vertex]) {
                continue;
            }
            foundIndex = vertex;
            break;
        }
        // A new vertex takes its label from the source when the source has labels. Otherwise its
        // label stays 0 in the preallocated array.
        if (foundIndex == -1) {
            vertexX[vertexCount] = x;
            vertexY[vertexCount] = y;
            vertexZ[vertexCount] = z;
            if (otherModel.vertexLabel != null) {
                vertexLabel[vertexCount] = otherModel.vertexLabel[index];
            }
            foundIndex = vertexCount++;
        }
        return foundIndex;
    }

    /**
     * Produces an AnimatedModel whose per-face colours come from this mesh's normals and the light
     * direction. The result shares this model's geometry arrays by reference rather than owning
     * copies.
     */
    final AnimatedModel illuminate(int ambient, int contrast, int lightX, int lightY, int lightZ) {
        computeNormals();
        // The multiply happens before the shift: (contrast × light length) >> 8. Example: contrast
        // 768 and light (-50,-10,-50) give length 71 and lightLength 213. A result of 0 makes the
        // smooth-face divisions below throw ArithmeticException.
        int lightLength = contrast * (int) Math.sqrt(lightX * lightX + lightY * lightY + lightZ * lightZ) >> 8;
        AnimatedModel model = new AnimatedModel();
        model.faceColorA = new int[faceCount];
        model.faceColorB = new int[faceCount];
        model.faceColorC = new int[faceCount];
        for (int face = 0; face < faceCount; face++) {
            byte faceType;
            if (faceShadeMode == null) {
                faceType = 0;
            } else {
                faceType = faceShadeMode[face];
            }

            // Untextured faces combine light with the face colour through mixColor. Textured faces
            // use only the shade table.
            if (faceTexture == null || faceTexture[face] == -1) {
                if (faceType == 0) {
                    TileRenderer normalA;
                    // A merged normal from mergeShading takes precedence over the vertex's own
                    // sum.
                    if (mergedNormals != null && mergedNormals[faceA[face]] != null) {
                        normalA = mergedNormals[faceA[face]];
                    } else {
                        normalA = vertexNormals[faceA[face]];
                    }
                    // The dot product with the summed normal, divided by lightLength*width, gives
                    // the average normal's brightness contribution. width is at least 1 here
                    // because this vertex belongs to a smooth face.
                    int lightA = ambient + (lightX * normalA.originX + lightY * normalA.originY + lightZ * normalA.originZ) / (lightLength * normalA.width);
                    model.faceColorA[face] = mixColor(faceColors[face] & '\uFFFF', lightA);
                    TileRenderer normalB;
                    if (mergedNormals != null && mergedNormals[faceB[face]] != null) {
                        normalB = mergedNormals[faceB[face]];
                    } else {
                        normalB = vertexNormals[faceB[face]];
                    }
                    int lightB = ambient + (lightX * normalB.originX + lightY * normalB.originY + lightZ * normalB.originZ) / (lightLength * normalB.width);
                    model.faceColorB[face] = mixColor(faceColors[face] & '\uFFFF', lightB);
                    TileRenderer normalC;
                    if (mergedNormals != null && mergedNormals[faceC[face]] != null) {
                        normalC = mergedNormals[faceC[face]];
                    } else {
                        normalC = vertexNormals[faceC[face]];
                    }
                    int lightC = ambient + (lightX * normalC.originX + lightY * normalC.originY + lightZ * normalC.originZ) / (lightLength * normalC.width);
                    model.faceColorC[face] = mixColor(faceColors[face] & '\uFFFF', lightC);
                } else if (faceType == 1) {
                    SceneRenderer2 normal = faceLights[face];
                    // A flat face uses one light value, divided by 1.5 times lightLength rather
                    // than lightLength.
                    int light = ambient + (lightX * normal.pendingIndex + lightY * normal.pendingFlag + lightZ * normal.pendingCount) / (lightLength + lightLength / 2);
                    model.faceColorA[face] = mixColor(faceColors[face] & '\uFFFF', light);
                    // faceColorC of -1 tells the consumer the face is flat, lit only by
                    // faceColorA.
                    model.faceColorC[face] = -1;
                } else {
                    // Any other mode, including 2 from mergeShading, gets the -2 marker and no
                    // computed colour.
                    model.faceColorC[face] = -2;
                }
            } else if (faceType == 0) {
                TileRenderer vertA;
                if (mergedNormals != null && mergedNormals[faceA[face]] != null) {
                    vertA = mergedNormals[faceA[face]];
                } else {
                    vertA = vertexNormals[faceA[face]];
                }
                int lightA = ambient + (lightX * vertA.originX + lightY * vertA.originY + lightZ * vertA.originZ) / (lightLength * vertA.width);
                // Textured corner shade: the light level is clamped into the table range. Example:
                // light 20 gives 192 - 4*4 = 176.
                model.faceColorA[face] = lookupShade(lightA);
                TileRenderer vertB;
                if (mergedNormals != null && mergedNormals[faceB[face]] != null) {
                    vertB = mergedNormals[faceB[face]];
                } else {
                    vertB = vertexNormals[faceB[face]];
                }
                int lightB = ambient + (lightX * vertB.originX + lightY * vertB.originY + lightZ * vertB.originZ) / (lightLength * vertB.width);
                model.faceColorB[face] = lookupShade(lightB);
                TileRenderer vertC;
                if (mergedNormals != null && mergedNormals[faceC[face]] != null) {
                    vertC = mergedNormals[faceC[face]];
                } else {
                    vertC = vertexNormals[faceC[face]];
                }
                int lightC = ambient + (lightX * vertC.originX + lightY * vertC.originY + lightZ * vertC.originZ) / (lightLength * vertC.width);
                model.faceColorC[face] = lookupShade(lightC);
            } else if (faceType == 1) {
                SceneRenderer2 normal = faceLights[face];
                int light = ambient + (lightX * normal.pendingIndex + lightY * normal.pendingFlag + lightZ * normal.pendingCount) / (lightLength + lightLength / 2);
                model.faceColorA[face] = lookupShade(light);
                model.faceColorC[face] = -1;
            } else {
                model.faceColorC[face] = -2;
            }
        }

        // Turns labels into groups before the arrays are handed over.
        buildGroups();
        model.vertexCount = vertexCount;
        model.vertexX = vertexX;
        model.vertexY = vertexY;
        model.vertexZ = vertexZ;
        model.faceCount = faceCount;
        model.faceA = faceA;
        model.faceB = faceB;
        model.faceC = faceC;
        // The AnimatedModel's faceShadeMode field receives this model's faceType array, and
        // faceAlphas receives facePriority.
        model.faceShadeMode = faceType;
        model.faceAlphas = facePriority;
        model.faceTexture = faceTexture;
        // The raw face colours go along only when the model has textures. Otherwise the result
        // gets null.
        if (model.faceTexture != null) {
            model.faceColors = faceColors;
        } else {
            model.faceColors = null;
        }
        model.defaultFaceType = defaultFaceType;
        model.textureCount = textureCount;
        model.texturePointA = texturePointA;
        model.texturePointB = texturePointB;
        model.texturePointC = texturePointC;
        model.vertexGroups = vertexGroups;
        model.faceGroups = faceGroups;
        return model;
    }

    /**
     * Counting sort of vertex and face indices by label. Labels must lie in 0..255, the size of
     * counts. Example: labels [0,2,0] give groups [[0,2],[],[1]].
     */
    private final void buildGroups() {
        if (vertexLabel != null) {
            int[] counts = new int[256];
            int maxLabel = 0;
            for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
                int label = vertexLabel[vertexIndex];
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
            // One group per label from 0 to the highest label seen. Labels that are never used get
            // empty arrays.
            vertexGroups = new int[maxLabel + 1][];
            for (int labelIndex = 0; labelIndex <= maxLabel; labelIndex++) {
                vertexGroups[labelIndex] = new int[counts[labelIndex]];
                // After sizing a group, its count is reset so it can act as the fill cursor in the
                // next pass.
                counts[labelIndex] = 0;
            }
            for (int vertexIndex = 0; vertexIndex < vertexCount; vertexIndex++) {
                int label = vertexLabel[vertexIndex];
                vertexGroups[label][counts[label]++] = vertexIndex;
            }
            // Labels are dropped once grouped, so a second call keeps the existing groups and does
            // not rebuild them.
            vertexLabel = null;
        }
        if (faceLabel != null) {
            int[] counts = new int[256];
            int maxLabel = 0;
            for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
                int label = faceLabel[faceIndex];
                counts[label]++;
                if (label > maxLabel) {
                    maxLabel = label;
                }
            }
            faceGroups = new int[maxLabel + 1][];
            for (int labelIndex = 0; labelIndex <= maxLabel; labelIndex++) {
                faceGroups[labelIndex] = new int[counts[labelIndex]];
                counts[labelIndex] = 0;
            }
            for (int faceIndex = 0; faceIndex < faceCount; faceIndex++) {
                int label = faceLabel[faceIndex];
                faceGroups[label][counts[label]++] = faceIndex;
            }
            faceLabel = null;
        }
    }

    /**
     * Returns null when the archive has no data for the requested entry. Otherwise it decodes the
     * bytes.
     */
    static final Model2 load(CacheArchive archive, int modelId, int index) {
        byte[] data = archive.getFileData(0, index, modelId);
        if (data == null) {
            return null;
        }
        return new Model2(data);
    }

    /**
     * Scales the low seven bits of rgb by d/128 and clamps the result to 2..126, keeping bits
     * 7..15 unchanged. Example: rgb 0x1234 (low bits 52) with d 96 gives 96*52>>7 = 39, so the
     * result is 0x1227.
     */
    private static final int mixColor(int rgb, int d) {
        d = d * (rgb & 0x7f) >> 7;
        if (d < 2) {
            d = 2;
        } else if (d > 126) {
            d = 126;
        }
        return (rgb & 0xff80) + d;
    }

    /**
     * Clamps light to 0..127 and reads the brightness ramp.
     */
    private static final int lookupShade(int light) {
        if (light < 0) {
            light = 0;
        } else if (light > 127) {
            light = 127;
        }
        return shadeTable[light];
    }

    /**
     * Drops the shared static arrays. Later calls to mergeShading, or lookupShade for a textured
     * face, would then throw NullPointerException, so this must come after the last such use.
     */
    public static void clearCaches() {
        vertexMark = null;
        vertexMarkOther = null;
        shadeTable = null;
    }

    /**
     * Maps (x, z) to (-z, x). Example: (1, 0) becomes (0, 1). Cached normals and bounds are
     * discarded afterwards.
     */
    final void rotateQuarter() {
        for (int i = 0; i < vertexCount; i++) {
            int z = vertexZ[i];
            vertexZ[i] = vertexX[i];
            vertexX[i] = -z;
        }
        invalidate();
    }

    /**
     * Negates x and z, which turns the mesh half a turn about the y axis.
     */
    final void rotate180() {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = -vertexX[i];
            vertexZ[i] = -vertexZ[i];
        }
        invalidate();
    }

    /**
     * Shifts every vertex by the given amounts. Cached bounds and normals are discarded
     * afterwards.
     */
    final void translate(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] += x;
            vertexY[i] += y;
            vertexZ[i] += z;
        }
        invalidate();
    }

    /**
     * Forces computeNormals and computeBounds to recompute on their next call. Every method that
     * moves vertices must call it.
     */
    private final void invalidate() {
        vertexNormals = null;
        mergedNormals = null;
        faceLights = null;
        boundsValid = false;
    }

    /**
     * Maps (x, z) to (z, -x), the opposite turn to rotateQuarter. Example: (1, 0) becomes (0, -1).
     */
    final void rotateSideways() {
        for (int i = 0; i < vertexCount; i++) {
            int x = vertexX[i];
            vertexX[i] = vertexZ[i];
            vertexZ[i] = -x;
        }
        invalidate();
    }

    /**
     * Bends the mesh's y to follow a surface with heights a, b, c, d at its four corners,
     * interpolated bilinearly over x and z. Each 128 units spans the range -64..64. If all four
     * heights are equal, this returns itself unchanged even when newCopy is true.
     */
    final Model2 stretch(int a, int b, int c, int d, boolean newCopy) {
        if (a == b && a == c && a == d) {
            return this;
        }
        Model2 model = this;
        // The copy shares every array except vertexY, which gets its own array so the source's
        // heights stay untouched. Normals and bounds are left empty to be rebuilt.
        if (newCopy) {
            model = new Model2();
            model.vertexCount = vertexCount;
            model.faceCount = faceCount;
            model.textureCount = textureCount;
            model.vertexX = vertexX;
            model.vertexZ = vertexZ;
            model.faceA = faceA;
            model.faceB = faceB;
            model.faceC = faceC;
            model.faceShadeMode = faceShadeMode;
            model.faceType = faceType;
            model.facePriority = facePriority;
            model.faceTexture = faceTexture;
            model.faceColors = faceColors;
            model.defaultFaceType = defaultFaceType;
            model.texturePointA = texturePointA;
            model.texturePointB = texturePointB;
            model.texturePointC = texturePointC;
            model.vertexLabel = vertexLabel;
            model.faceLabel = faceLabel;
            model.vertexGroups = vertexGroups;
            model.faceGroups = faceGroups;
            model.ambient = ambient;
            model.contrast = contrast;
            model.vertexY = new int[model.vertexCount];
        }
        // The corner average is subtracted so an evenly sloped surface keeps the mesh's mean
        // height. Example: a=0, b=128, c=128, d=0 at x=0, z=0 gives yOfZ 64 and midY 64, so y is
        // unchanged.
        int midY = (a + b + c + d) / 4;
        for (int i = 0; i < model.vertexCount; i++) {
            // Reads from this model's arrays. When newCopy is true, the results go into the copy's
            // fresh vertexY.
            int x = vertexX[i];
            int y = vertexY[i];
            int z = vertexZ[i];
            int yA = a + (b - a) * (x + 64) / 128;
            int yB = d + (c - d) * (x + 64) / 128;
            // Interpolates along x first on the a→b and d→c edges, then along z between them.
            // Example: with the heights above, at x=64, z=-64 yA=128 and yB=128, so y rises by 64.
            int yOfZ = yA + (yB - yA) * (z + 64) / 128;
            model.vertexY[i] = y + yOfZ - midY;
        }

        model.invalidate();
        return model;
    }

    /**
     * Negates z and swaps each face's A and C corners. Reversing the corner order cancels the
     * handedness flip, so the cross products in computeNormals still point to the same side of
     * each face.
     */
    final void mirrorZ() {
        for (int i = 0; i < vertexCount; i++) {
            vertexZ[i] = -vertexZ[i];
        }
        for (int face = 0; face < faceCount; face++) {
            int faceA = this.faceA[face];
            this.faceA[face] = faceC[face];
            faceC[face] = faceA;
        }
        invalidate();
    }

    /**
     * Changes every face whose colour equals from exactly. The cached lighting is not affected, so
     * invalidate is not needed.
     */
    final void replaceColor(short from, short to) {
        for (int i = 0; i < faceCount; i++) {
            if (faceColors[i] == from) {
                faceColors[i] = to;
            }
        }
    }

    /**
     * Scale factors are in 128ths: 128 keeps a size, 256 doubles it. Integer division truncates
     * toward zero.
     */
    final void scale(int x, int y, int z) {
        for (int i = 0; i < vertexCount; i++) {
            vertexX[i] = vertexX[i] * x / 128;
            vertexY[i] = vertexY[i] * y / 128;
            vertexZ[i] = vertexZ[i] * z / 128;
        }
        invalidate();
    }

    /**
     * Shallow copy. Only faceShadeMode gets a new array, so mergeShading can set mode 2 on the
     * copy's faces without changing the source. All other arrays, including vertices and cached
     * normals, are shared.
     */
    final Model2 copy() {
        Model2 model = new Model2();
        if (faceShadeMode != null) {
            model.faceShadeMode = new byte[faceCount];
            for (int face = 0; face < faceCount; face++) {
                model.faceShadeMode[face] = faceShadeMode[face];
            }
        }
        model.vertexCount = vertexCount;
        model.faceCount = faceCount;
        model.textureCount = textureCount;
        model.vertexX = vertexX;
        model.vertexY = vertexY;
        model.vertexZ = vertexZ;
        model.faceA = faceA;
        model.faceB = faceB;
        model.faceC = faceC;
        model.faceType = faceType;
        model.facePriority = facePriority;
        model.faceTexture = faceTexture;
        model.faceColors = faceColors;
        model.defaultFaceType = defaultFaceType;
        model.texturePointA = texturePointA;
        model.texturePointB = texturePointB;
        model.texturePointC = texturePointC;
        model.vertexLabel = vertexLabel;
        model.faceLabel = faceLabel;
        model.vertexGroups = vertexGroups;
        model.faceGroups = faceGroups;
        // vertexNormals and faceLights are shared, but mergedNormals is not, so the copy starts
        // without any seam merging. boundsValid stays false, so its bounds are computed again.
        model.vertexNormals = vertexNormals;
        model.faceLights = faceLights;
        model.ambient = ambient;
        model.contrast = contrast;
        return model;
    }

    /**
     * Merges the first total entries of models into one mesh, skipping nulls. Vertices at
     * identical positions are merged. The first pass sizes the arrays and decides which optional
     * per-face arrays are needed. The second pass fills them.
     */
    Model2(Model2[] models, int total) {
        boolean usesShadeMode = false;
        boolean usesType = false;
        boolean usesTexture = false;
        boolean usesGroups = false;
        boolean usesFacePriority = false;
        vertexCount = 0;
        faceCount = 0;
        textureCount = 0;
        // -1 means no default has been taken yet. If every sub-model without a faceType array
        // shares the same default, it is kept and no per-face array is needed.
        defaultFaceType = -1;
        for (int subModel = 0; subModel < total; subModel++) {
            Model2 model = models[subModel];
            if (model != null) {
                vertexCount += model.vertexCount;
                faceCount += model.faceCount;
                textureCount += model.textureCount;
                // A sub-model with its own per-face types, or any disagreement in defaults, forces
                // a per-face faceType array.
                if (model.faceType != null) {
                    usesType = true;
                } else {
                    if (defaultFaceType == -1) {
                        defaultFaceType = model.defaultFaceType;
                    }
                    if (defaultFaceType != model.defaultFaceType) {
                        usesType = true;
                    }
                }
                usesShadeMode |= model.faceShadeMode != null;
                usesFacePriority |= model.facePriority != null;
                usesGroups |= model.faceLabel != null;
                usesTexture |= model.faceTexture != null;
            }
        }
        // Sized for the sum of all sub-model vertices. Merging duplicates can leave vertexCount
        // smaller, with unused tail slots.
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        // Always allocated so findOrAddVertex can write labels. Vertices from sub-models without
        // labels get label 0.
        vertexLabel = new int[vertexCount];
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        if (textureCount > 0) {
            texturePointA = new int[textureCount];
            texturePointB = new int[textureCount];
            texturePointC = new int[textureCount];
        }
        if (usesShadeMode) {
            faceShadeMode = new byte[faceCount];
        }
        if (usesType) {
            faceType = new byte[faceCount];
        }
        if (usesFacePriority) {
            facePriority = new byte[faceCount];
        }
        if (usesTexture) {
            faceTexture = new byte[faceCount];
        }
        if (usesGroups) {
            faceLabel = new int[faceCount];
        }
        faceColors = new short[faceCount];
        // The counts are reset and then regrown as cursors while the arrays fill.
        vertexCount = 0;
        faceCount = 0;
        textureCount = 0;
        int textureIndex = 0;
        for (int subModel = 0; subModel < total; subModel++) {
            Model2 model = models[subModel];
            if (model != null) {
                for (int face = 0; face < model.faceCount; face++) {
                    // Faces from sub-models without shade modes stay at mode 0. Faces without
                    // priorities stay at 0.
                    if (usesShadeMode && model.faceShadeMode != null) {
                        faceShadeMode[faceCount] = model.faceShadeMode[face];
                    }
                    if (usesType) {
                        if (model.faceType != null) {
                            faceType[faceCount] = model.faceType[face];
                        } else {
                            faceType[faceCount] = model.defaultFaceType;
                        }
                    }
                    if (usesFacePriority && model.facePriority != null) {
                        facePriority[faceCount] = model.facePriority[face];
                    }
                    if (usesTexture) {
                        if (model.faceTexture != null && model.faceTexture[face] != -1) {
                            // Texture indices are shifted by the number of textures from earlier
                            // sub-models and stored as a byte. Example: after a sub-model with 2
                            // textures, index 1 becomes 3.
                            faceTexture[faceCount] = (byte) (model.faceTexture[face] + textureIndex);
                        } else {
                            faceTexture[faceCount] = -1;
                        }
                    }
                    if (usesGroups && model.faceLabel != null) {
                        faceLabel[faceCount] = model.faceLabel[face];
                    }
                    faceColors[faceCount] = model.faceColors[face];
                    // Corner indices are remapped into the merged vertex list, which also merges
                    // vertices shared between sub-models.
                    faceA[faceCount] = findOrAddVertex(model, model.faceA[face]);
                    faceB[faceCount] = findOrAddVertex(model, model.faceB[face]);
                    faceC[faceCount] = findOrAddVertex(model, model.faceC[face]);
                    faceCount++;
                }
                for (int texture = 0; texture < model.textureCount; texture++) {
                    // Texture reference points are stored as vertex indices, so they are remapped
                    // the same way.
                    texturePointA[textureCount] = findOrAddVertex(model, model.texturePointA[texture]);
                    texturePointB[textureCount] = findOrAddVertex(model, model.texturePointB[texture]);
                    texturePointC[textureCount] = findOrAddVertex(model, model.texturePointC[texture]);
                    textureCount++;
                }
                textureIndex += model.textureCount;
            }
        }
    }

    /**
     * Copies the mesh. Each flag chooses whether that data is shared with the source or
     * duplicated, and duplicates can be edited without affecting the source. Every other array is
     * shared, including the normal caches.
     */
    Model2(Model2 model, boolean shareVertices, boolean shareColors, boolean shareFacePriority) {
        vertexCount = model.vertexCount;
        faceCount = model.faceCount;
        textureCount = model.textureCount;
        if (!shareVertices) {
            vertexX = new int[vertexCount];
            vertexY = new int[vertexCount];
            vertexZ = new int[vertexCount];
            for (int vertex = 0; vertex < vertexCount; vertex++) {
                vertexX[vertex] = model.vertexX[vertex];
                vertexY[vertex] = model.vertexY[vertex];
                vertexZ[vertex] = model.vertexZ[vertex];
            }
        } else {
            vertexX = model.vertexX;
            vertexY = model.vertexY;
            vertexZ = model.vertexZ;
        }
        if (!shareColors) {
            faceColors = new short[faceCount];
            for (int color = 0; color < faceCount; color++) {
                faceColors[color] = model.faceColors[color];
            }
        } else {
            faceColors = model.faceColors;
        }
        // An unshared priority array is always created, with zeros when the source has none. A
        // shared one stays null if the source's is null.
        if (!shareFacePriority) {
            facePriority = new byte[faceCount];
            if (model.facePriority == null) {
                for (int face = 0; face < faceCount; face++) {
                    facePriority[face] = 0;
                }
            } else {
                for (int face = 0; face < faceCount; face++) {
                    facePriority[face] = model.facePriority[face];
                }
            }
        } else {
            facePriority = model.facePriority;
        }
        faceA = model.faceA;
        faceB = model.faceB;
        faceC = model.faceC;
        faceShadeMode = model.faceShadeMode;
        faceType = model.faceType;
        faceTexture = model.faceTexture;
        defaultFaceType = model.defaultFaceType;
        texturePointA = model.texturePointA;
        texturePointB = model.texturePointB;
        texturePointC = model.texturePointC;
        vertexLabel = model.vertexLabel;
        faceLabel = model.faceLabel;
        vertexGroups = model.vertexGroups;
        faceGroups = model.faceGroups;
        vertexNormals = model.vertexNormals;
        faceLights = model.faceLights;
        mergedNormals = model.mergedNormals;
        ambient = model.ambient;
        contrast = model.contrast;
    }

    private Model2() {
    }

    /**
     * Decodes the packed model format. A fixed 18-byte trailer at the end holds the counts, flags
     * and section lengths, and the sections lie back to back from offset 0. Five Buffer cursors
     * over the same bytes read up to five sections in step.
     */
    private Model2(byte[] data) {
        boolean hasAlphaFlag = false;
        boolean hasTextureFlag = false;
        Buffer buffer = new Buffer(data);

        Buffer buffer2 = new Buffer(data);
        Buffer buffer3 = new Buffer(data);
        Buffer buffer4 = new Buffer(data);
        Buffer buffer5 = new Buffer(data);
        // The trailer has two counts of 2 bytes, six 1-byte fields and four 2-byte lengths, 18
        // bytes in all.
        buffer.bufferPosition = data.length - 18;

        int vertexCount = buffer.readUnsignedShort((byte) 24);
        int faceCount = buffer.readUnsignedShort((byte) 24);
        int textureFaceCount = buffer.readUnsignedByte(0);
        int useFaceTypes = buffer.readUnsignedByte(0);
        int defaultFaceType = buffer.readUnsignedByte(0);
        int useFacePriority = buffer.readUnsignedByte(0);
        int useFaceSkins = buffer.readUnsignedByte(0);
        int useVertexLabels = buffer.readUnsignedByte(0);
        int vertexXDataLength = buffer.readUnsignedShort((byte) 24);
        int vertexYDataLength = buffer.readUnsignedShort((byte) 24);
        int vertexZDataLength = buffer.readUnsignedShort((byte) 24);
        int faceIndexDataLength = buffer.readUnsignedShort((byte) 24);
        // offsets of the data sections, in the order they are stored
        int position = 0;
        // Each optional section takes space only when its flag is set, so these offsets must
        // follow the storage order exactly.
        int vertexFlagsPos = position;
        position += vertexCount;
        int faceShapePos = position;
        position += faceCount;
        int faceTypePos = position;
        // A default face type of 255 means each face stores its own type, in a section of one byte
        // per face.
        if (defaultFaceType == 255) {
            position += faceCount;
        }
        int faceLabelPos = position;
        if (useFaceSkins == 1) {
            position += faceCount;
        }
        int faceFlagsPos = position;
        if (useFaceTypes == 1) {
            position += faceCount;
        }
        int vertexLabelsPos = position;
        if (useVertexLabels == 1) {
            position += vertexCount;
        }
        int facePriorityPos = position;
        if (useFacePriority == 1) {
            position += faceCount;
        }
        int faceIndicesPos = position;
        position += faceIndexDataLength;
        int faceColorPos = position;
        position += faceCount * 2;
        int texturePointsPos = position;
        // Each texture entry holds three unsigned shorts, 6 bytes.
        position += textureFaceCount * 6;
        int vertexXPos = position;
        position += vertexXDataLength;
        int vertexYPos = position;
        position += vertexYDataLength;
        int vertexZPos = position;
        this.vertexCount = vertexCount;
        this.faceCount = faceCount;
        this.textureCount = textureFaceCount;
        vertexX = new int[vertexCount];
        vertexY = new int[vertexCount];
        vertexZ = new int[vertexCount];
        faceA = new int[faceCount];
        faceB = new int[faceCount];
        faceC = new int[faceCount];
        if (textureFaceCount > 0) {
            texturePointA = new int[textureFaceCount];
            texturePointB = new int[textureFaceCount];
            texturePointC = new int[textureFaceCount];
        }
        if (useVertexLabels == 1) {
            vertexLabel = new int[vertexCount];
        }
        if (useFaceTypes == 1) {
            // Both arrays come from the same per-face flags byte, so they are allocated together.
            // They are dropped after decoding if no face used them.
            faceShadeMode = new byte[faceCount];
            faceTexture = new byte[faceCount];
        }
        if (defaultFaceType == 255) {
            faceType = new byte[faceCount];
        } else {
            this.defaultFaceType = (byte) defaultFaceType;
        }
        if (useFacePriority == 1) {
            facePriority = new byte[faceCount];
        }
        if (useFaceSkins == 1) {
            faceLabel = new int[faceCount];
        }
        faceColors = new short[faceCount];
        buffer.bufferPosition = vertexFlagsPos;
        buffer2.bufferPosition = vertexXPos;
        buffer3.bufferPosition = vertexYPos;
        buffer4.bufferPosition = vertexZPos;
        buffer5.bufferPosition = vertexLabelsPos;
        int x = 0;
        int y = 0;
        int z = 0;
        // Each vertex starts with a flags byte. Bits 1, 2 and 4 say whether an x, y or z delta
        // follows in that axis's section. A missing delta means the coordinate repeats the
        // previous vertex's.
        for (int point = 0; point < vertexCount; point++) {
            int flags = buffer.readUnsignedByte(0);
            int deltaX = 0;
            if ((flags & 1) != 0) {
                deltaX = buffer2.readCompactInt(128);
            }
            int deltaY = 0;
            if ((flags & 2) != 0) {
                deltaY = buffer3.readCompactInt(128);
            }
            int deltaZ = 0;
            if ((flags & 4) != 0) {
                deltaZ = buffer4.readCompactInt(128);
            }
            // Coordinates are running sums. Example: previous x 10 and delta 5 give 15, and a
            // vertex with bit 1 clear keeps 15.
            vertexX[point] = x + deltaX;
            vertexY[point] = y + deltaY;
            vertexZ[point] = z + deltaZ;
            x = vertexX[point];
            y = vertexY[point];
            z = vertexZ[point];
            if (useVertexLabels == 1) {
                vertexLabel[point] = buffer5.readUnsignedByte(0);
            }
        }
        buffer.bufferPosition = faceColorPos;
        buffer2.bufferPosition = faceFlagsPos;
        buffer3.bufferPosition = faceTypePos;
        buffer4.bufferPosition = facePriorityPos;
        buffer5.bufferPosition = faceLabelPos;
        for (int face = 0; face < faceCount; face++) {
            faceColors[face] = (short) buffer.readUnsignedShort((byte) 24);
            if (useFaceTypes == 1) {
                // Bit 0 selects flat lighting (mode 1). When bit 1 is set, the texture index is
                // the byte shifted right by 2. Example: 0x0B gives mode 1 and texture 2.
                int textureAlpha = buffer2.readUnsignedByte(0);
                if ((textureAlpha & 1) == 1) {
                    faceShadeMode[face] = 1;
                    hasAlphaFlag = true;
                } else {
                    faceShadeMode[face] = 0;
                }
                if ((textureAlpha & 2) == 2) {
                    faceTexture[face] = (byte) (textureAlpha >> 2);
                    hasTextureFlag = true;
                } else {
                    faceTexture[face] = -1;
                }
            }
            if (defaultFaceType == 255) {
                faceType[face] = buffer3.readByte(-49152);
            }
            if (useFacePriority == 1) {
                facePriority[face] = buffer4.readByte(-49152);
            }
            if (useFaceSkins == 1) {
                faceLabel[face] = buffer5.readUnsignedByte(0);
            }
        }
        // Face corners are stored as deltas from the last index read, and a shape byte per face
        // says how to rebuild the triangle.
        buffer.bufferPosition = faceIndicesPos;
        buffer2.bufferPosition = faceShapePos;
        int a = 0, b = 0, c = 0;
        int accumulated = 0;
        for (int face = 0; face < faceCount; face++) {
            int shape = buffer2.readUnsignedByte(0);
            // Shape 1 reads three new indices, each relative to the one before. Example: deltas 0,
            // 1, 1 from 0 give (0, 1, 2).
            if (shape == 1) {
                a = accumulated + buffer.readCompactInt(128);
                b = a + buffer.readCompactInt(128);
                c = b + buffer.readCompactInt(128);
                accumulated = c;
                faceA[face] = a;
                faceB[face] = b;
                faceC[face] = c;
            }
            // Shape 2 keeps a, moves the previous c to b and reads a new c. After (0,1,2), delta 1
            // gives (0,2,3).
            if (shape == 2) {
                b = c;
                c = accumulated + buffer.readCompactInt(128);
                accumulated = c;
                faceA[face] = a;
                faceB[face] = b;
                faceC[face] = c;
            }
            // Shape 3 keeps b, moves the previous c to a and reads a new c.
            if (shape == 3) {
                a = c;
                c = accumulated + buffer.readCompactInt(128);
                accumulated = c;
                faceA[face] = a;
                faceB[face] = b;
                faceC[face] = c;
            }
            // Shape 4 swaps the previous a and b and reads a new c.
            if (shape == 4) {
                int temp = a;
                a = b;
                b = temp;
                c = accumulated + buffer.readCompactInt(128);
                accumulated = c;
                faceA[face] = a;
                faceB[face] = b;
                faceC[face] = c;
            }
        }
        // Each texture has three vertex indices as its reference points.
        buffer.bufferPosition = texturePointsPos;
        for (int coord = 0; coord < textureFaceCount; coord++) {
            texturePointA[coord] = buffer.readUnsignedShort((byte) 24);
            texturePointB[coord] = buffer.readUnsignedShort((byte) 24);
            texturePointC[coord] = buffer.readUnsignedShort((byte) 24);
        }
        // An array whose flag was never set on any face is dropped, so null means every face is
        // untextured or every face is smooth.
        if (!hasTextureFlag) {
            faceTexture = null;
        }
        if (!hasAlphaFlag) {
            faceShadeMode = null;
        }
    }
}
