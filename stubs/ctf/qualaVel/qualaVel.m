% Stand-in for the compiled qualaVel function, whose MATLAB source is not part of this tree:
% it hands back its input and the input's size.
function [out, sz] = qualaVel(in)
    out = in;
    sz = size(in);
end
