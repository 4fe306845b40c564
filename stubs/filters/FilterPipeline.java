// Stands in for an unidentified library lambda with four captured values.
package filters;

import images.ImageInput;
import masks.MaskProcessor;
import steps.ProcessingStep;

public class FilterPipeline {
    public static void process(FilterPipelineInput input, ImageInput image, MaskProcessor mask, ProcessingStep step) {
    }

    public interface FilterPipelineInput {
    }
}
