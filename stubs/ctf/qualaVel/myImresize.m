% Stand-in for the compiled myImresize function, whose MATLAB source is not part of this tree:
% it resizes img to rows x cols by nearest neighbour.
function out = myImresize(img, rows, cols)
    % Without this, a missing rows would call Octave's function rows instead.
    narginchk(3, 3);
    out = img(ceil((1:rows) * size(img, 1) / rows), ceil((1:cols) * size(img, 2) / cols));
end
